/*
 * Adapter load listener that hands each loaded history page to
 * PrivateChatActivity.sendAttachments; ChatListActivity.showHistory skips it while a picture send
 * task for the chat is busy.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.calmebex.market.merchant.function.chatroom.adapter.ChatAdapter;

import java.util.List;

class ChatMessageListListener implements ChatAdapter.OnLoadListener {

    final PrivateChatActivity activity;

    ChatMessageListListener(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad(List<MoumouMessage> messages) {
        activity.sendAttachments(messages);
    }

}
