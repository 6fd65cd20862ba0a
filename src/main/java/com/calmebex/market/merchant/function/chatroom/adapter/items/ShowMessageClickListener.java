/*
 * Tap handler for a sent picture that passes the owner's message to SentPictureChatItem's static
 * resendListener.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.view.View;

class ShowMessageClickListener implements View.OnClickListener {


    final SentPictureChatItem owner;


    ShowMessageClickListener(SentPictureChatItem sentpicturechatitem) {
        super();
        owner = sentpicturechatitem;
    }

    @Override
    public void onClick(View view) {
        SentPictureChatItem.resendListener.onItemClick(owner.getChatMessage().getMoumouMessage());
    }
}
