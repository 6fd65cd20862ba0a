/*
 * Long-press handler for one pager page that reports the image path at its fixed position to the
 * pager's callback, if one is set. Returning false leaves the long click unconsumed.
 */
package com.calmebex.market.merchant.function.chatroom.adapter;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener {
    final ImagePagerAdapter adapter;
    final int position;

    ImageLongClickListener(ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onPathChanged(adapter.images.get(position));
        }
        return false;
    }
}
