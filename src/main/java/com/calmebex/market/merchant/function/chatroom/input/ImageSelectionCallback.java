/*
 * Receives selection changes from the photo strip adapter. It copies the selected paths into the
 * fragment, regenerates the upload names and switches the send button between send mode and
 * take-photo mode.
 */
package com.calmebex.market.merchant.function.chatroom.input;

import android.graphics.Color;

import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.adapter.ImageSelectAdapter;

import java.util.ArrayList;

class ImageSelectionCallback implements ImageSelectAdapter.OnSelectListener {

    final InputMoreFragment fragment;

    ImageSelectionCallback(InputMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectChanged(int count, ArrayList<String> paths) {
        fragment.selectedPaths.clear();
        fragment.selectedPaths.addAll(paths);
        fragment.collectUploadPaths();

        // A count from 1 to 6 enters send mode, so 3 selections put the count 3 in the green
        // button label. A count of exactly 10 only shows the at-most-six toast and leaves the mode
        // as it is. A count of 0, 7 to 9, or above 10 falls back to take-photo mode.
        if (count > 0 && count < 7) {
            fragment.takePhotoMode = false;
            fragment.sendButton.setText("发送(" + count + ")");
            fragment.sendButton.setTextColor(Color.parseColor("#1E977F"));
        } else if (count == 10) {
            ToastUtils.showToast(fragment.getString(R.string.at_most_six_photos));
        } else {
            fragment.takePhotoMode = true;
            fragment.sendButton.setText(fragment.getString(R.string.take_photo));
            fragment.sendButton.setTextColor(Color.parseColor("#333333"));
        }
    }
}
