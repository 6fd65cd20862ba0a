/*
 * Handler that calls setupAdapter on AlbumActivity for every message, whatever its what code, so
 * the paths LoadImagesRunnable collects get shown once it signals.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.os.Handler;
import android.os.Message;

class AlbumHandler extends Handler {

    final AlbumActivity activity;

    AlbumHandler(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.setupAdapter();
    }

}
