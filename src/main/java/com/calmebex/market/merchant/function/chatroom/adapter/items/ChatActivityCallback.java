/*
 * Runs when a UrlImageSpan finishes loading its image. If the owning item's context is a
 * ChatListActivity, that activity resets its adapter; any other context gets no refresh.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import com.calmebex.market.merchant.function.chatroom.activity.ChatListActivity;
import com.draralia.module.common.span.UrlImageSpan;

class ChatActivityCallback implements UrlImageSpan.LoadCallback {
    final RichTextChatItem owner;

    ChatActivityCallback(RichTextChatItem owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded() {
        if (owner.getContext() instanceof ChatListActivity)
            ((ChatListActivity) owner.getContext()).resetAdapter();
    }
}
