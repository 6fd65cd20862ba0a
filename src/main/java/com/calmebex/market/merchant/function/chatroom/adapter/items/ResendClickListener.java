/*
 * Picture tap handler that passes the owning item's message to that item's action listener, which
 * is read at click time.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.view.View;

class ResendClickListener implements View.OnClickListener {

    final ReceivePictureItem owner;

    ResendClickListener(ReceivePictureItem receivepictureitem) {
        super();
        owner = receivepictureitem;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onItemClick(owner.getChatMessage().getMoumouMessage());
    }
}
