/*
 * Passes a tap in the recent-photo strip to relatePhotoAdapter.toggleSelection. showRelatePhotos
 * attaches this listener right after creating that adapter, so the adapter exists when a tap
 * arrives.
 */
package com.calmebex.market.merchant.function.chatroom.input;

import android.view.View;
import android.widget.AdapterView;

class RelatePhotoClickListener implements AdapterView.OnItemClickListener {

    final InputMoreFragment fragment;

    RelatePhotoClickListener(InputMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.relatePhotoAdapter.toggleSelection(view, position);
    }
}
