/*
 * Handles the scan-finished message on the looper thread where the fragment was built, ignoring
 * its what value. It builds file records, sorts them newest first and binds the photo strip, in
 * that order.
 */
package com.calmebex.market.merchant.function.chatroom.input;

import android.os.Handler;
import android.os.Message;

class ScanResultHandler extends Handler {

    final InputMoreFragment fragment;

    ScanResultHandler(InputMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.loadPictureInfos();
        fragment.sortPictureInfos();
        fragment.showRelatePhotos();
    }
}
