/*
 * Reacts to picture selection changes in the album screen. It copies the selected count and paths
 * into the AlbumActivity, has it rebuild its temp paths, and then restyles the preview and send
 * controls to match the count.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.graphics.Color;
import android.view.View;

import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.adapter.ImageSelectAdapter;

import java.util.ArrayList;

class AlbumSelectionListener implements ImageSelectAdapter.OnSelectListener {
    final AlbumActivity activity;

    AlbumSelectionListener(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onSelectChanged(int photoNum, ArrayList<String> selectedPathList) {
        activity.selectedCount = photoNum;
        activity.selectedPaths.clear();
        activity.selectedPaths.addAll(selectedPathList);
        activity.buildTempPaths();
        // Only counts from 1 to 6 get the active styling and show the counter layout. A count of
        // exactly 10 shows the at-most-six toast and leaves every view as it was. Any other count
        // (0, 7 to 9, or above 10) dims both labels, hides the counter layout and still writes the
        // number.
        if (photoNum > 0 && photoNum < 7) {
            activity.previewView.setTextColor(Color.parseColor("#333333"));
            activity.selectedPhotoLayout.setVisibility(View.VISIBLE);
            activity.sendView.setTextColor(Color.parseColor("#1E977F"));
            activity.selectedPhotoNumber.setText(String.valueOf(photoNum));
        } else if (photoNum == 10) {
            ToastUtils.showToast(activity.getString(R.string.at_most_six_photos));
        } else {
            activity.previewView.setTextColor(Color.parseColor("#999999"));
            activity.selectedPhotoLayout.setVisibility(View.GONE);
            activity.sendView.setTextColor(Color.parseColor("#999999"));
            activity.selectedPhotoNumber.setText(String.valueOf(photoNum));
        }
    }
}
