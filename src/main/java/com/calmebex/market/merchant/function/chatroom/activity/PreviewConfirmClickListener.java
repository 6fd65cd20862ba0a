/*
 * Confirms the preview: with any picture selected, it returns the path and temp path lists in a
 * result intent with code 101 and finishes PreviewImageActivity.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.content.Intent;
import android.view.View;

class PreviewConfirmClickListener implements View.OnClickListener {

    final PreviewImageActivity activity;

    PreviewConfirmClickListener(PreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.selectedCount != 0) {
            // This runs before the lists are read, so whatever it updates is in the result.
            activity.collectSelected();
            Intent intent = new Intent();
            intent.putStringArrayListExtra("extra_send_picture_path_list", activity.photoPaths);
            intent.putStringArrayListExtra("extra_send_picture_temp_path_list", activity.tempPaths);
            activity.setResult(101, intent);
            activity.finish();
        }
    }

}
