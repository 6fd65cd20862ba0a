/*
 * Click handler that returns the album selection to the calling screen: it packs the selected and
 * temp path lists into a result intent with code 101 and finishes AlbumActivity.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.content.Intent;
import android.view.View;

class AlbumConfirmClickListener implements View.OnClickListener {

    final AlbumActivity activity;

    AlbumConfirmClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With nothing selected the click does nothing and the album stays open.
        if (activity.selectedCount > 0) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("extra_send_picture_path_list", activity.selectedPaths);
            intent.putStringArrayListExtra("extra_send_picture_temp_path_list", activity.tempPaths);
            activity.setResult(101, intent);
            activity.finish();
        }
    }

}
