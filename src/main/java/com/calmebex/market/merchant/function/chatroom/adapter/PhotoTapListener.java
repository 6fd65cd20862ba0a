/*
 * Tap handler for pager pages. A photo tap calls the pager callback's onSaveRequested when a
 * callback is set, and onViewTap does nothing.
 */
package com.calmebex.market.merchant.function.chatroom.adapter;

import android.view.View;

import com.calmebex.market.merchant.function.chatroom.view.photoview.PhotoViewController;

class PhotoTapListener implements PhotoViewController.OnPhotoTapListener {
    final ImagePagerAdapter adapter;

    PhotoTapListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (adapter.listener != null) {
            adapter.listener.onSaveRequested();
        }
    }

    @Override
    public void onViewTap() {
    }
}
