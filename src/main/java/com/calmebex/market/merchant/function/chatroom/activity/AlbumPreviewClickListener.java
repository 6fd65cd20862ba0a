/*
 * Click handler that opens PreviewImageActivity with the selected picture paths under the
 * SELECT_PICTURES key, using request code 1; with no picture selected, the click is ignored.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.content.Intent;
import android.view.View;

class AlbumPreviewClickListener implements View.OnClickListener {

    final AlbumActivity activity;

    AlbumPreviewClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedCount > 0) {
            Intent intent = new Intent(activity, PreviewImageActivity.class);
            intent.putStringArrayListExtra("SELECT_PICTURES", activity.selectedPaths);
            activity.startActivityForResult(intent, 1);
        }
    }

}
