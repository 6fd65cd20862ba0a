/*
 * Base for chat list rows backed by a ChatMessage: each row reports its message uuid as its
 * identity and its message timestamp as its sort key. ItemActionListener is the interface through
 * which rows report a message click, a text resend or an attachment resend.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.Context;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.selnedor.android.library.adapter.AdapterItem;
import com.calmebex.market.merchant.function.chatroom.model.ChatMessage;

public abstract class BaseChatItem extends AdapterItem<ChatMessage> {

    public BaseChatItem(Context context, ChatMessage chatMessage, int position) {
        super(context, chatMessage, position);
    }

    @Override
    public String getUuid() {
        return getData().getUuid();
    }

    @Override
    public Comparable getSortKey() {
        return getData().getTimestamp();
    }

    public interface ItemActionListener {
        void onItemClick(MoumouMessage msg);

        void onResend(MoumouMessage msg);

        void onResendAttachment(MoumouMessage msg);
    }
}
