/*
 * Renders a chat item as an empty placeholder: each getView call ignores the recycled view and the
 * index, and returns a brand-new empty View.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.Context;
import android.view.View;

import com.calmebex.market.merchant.function.chatroom.model.ChatMessage;

public class BlankMessageItem extends BaseChatItem {

    public BlankMessageItem(Context context, ChatMessage chatmessage, int position) {
        super(context, chatmessage, position);
    }

    @Override
    public View getView(View view, int i, Context context) {
        return new View(getContext());
    }

}
