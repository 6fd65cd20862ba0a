/*
 * Turns a tap on an emoji grid cell into a call on the panel's listener. The tapped ChatEmoji is
 * read back from the grid's adapter by position, and the tap is ignored when the item, the
 * listener or the emoji's name is null.
 */
package com.calmebex.market.merchant.function.chatroom.input;

import android.view.View;
import android.widget.AdapterView;

import com.talnelor.moumou.datamodel.bean.ChatEmoji;
import com.calmebex.market.merchant.function.chatroom.adapter.EmojiAdapter;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {

    final EmojiPanelFragment panel;

    EmojiItemClickListener(EmojiPanelFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EmojiAdapter adapter = (EmojiAdapter) parent.getAdapter();
        ChatEmoji emoji = (ChatEmoji) adapter.getItem(position);
        if (emoji != null && panel.listener != null) {
            String text = emoji.getEmojiName();
            if (text != null) {
                // The entry named "delete" acts as the backspace key and sends onDeleteClick; any
                // other entry sends its emoji text, not its name.
                if (text.equals("delete")) {
                    panel.listener.onDeleteClick();
                } else {
                    panel.listener.onEmojiSelected(emoji.getEmojiText());
                }
            }
        }
    }
}
