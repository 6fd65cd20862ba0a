/*
 * Click handler that clears the album selection on AlbumActivity; it keeps no state of its own.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.view.View;

class AlbumBackClickListener implements View.OnClickListener {

    final AlbumActivity activity;

    AlbumBackClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearSelection();
    }

}
