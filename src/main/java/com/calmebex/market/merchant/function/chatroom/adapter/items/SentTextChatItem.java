/*
 * Builds the chat row for a text message the user sent. getView takes a new view from ViewPool and
 * caches its children in a holder, or reads the holder back from a recycled view. On every bind it
 * then fills in the time, name, rich text and send-status widgets, and it sets three listeners
 * each time. Each listener gets this item and the context, so a click acts on the message bound to
 * the row most recently.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.selnedor.android.cache.ViewPool;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.adapter.ChatAdapter;
import com.calmebex.market.merchant.function.chatroom.model.ChatMessage;
import com.lorvavik.util.StringUtil;
import com.talnelor.moumou.service.Session;

public class SentTextChatItem extends RichTextChatItem {
    /**
     * Static, so every item shares the listener from the most recent constructor call.
     */
    static ItemActionListener resendListener;

    public SentTextChatItem(Context context, MoumouMessage chatMessage, int position, ChatAdapter adapter, ItemActionListener resendListener) {
        super(context, new ChatMessage(chatMessage), position, adapter);
        // Replaces the listener for all existing items too, not only this one.
        SentTextChatItem.resendListener = resendListener;
    }

    @Override
    public View getView(View contentView, int pos, final Context context) {
        ReceivedTextViewHolder holder;
        // A null contentView means there is no row to reuse, so one is taken from the pool and its
        // children are looked up once and stored with setTag.
        if (contentView == null) {
            contentView = ViewPool.getInstance().acquire(R.layout.mm_layout_chatting_item_msg_text_left);
            holder = new ReceivedTextViewHolder();
            bindTimeLayout(contentView, holder);
            holder.headImage = (ImageView) contentView.findViewById(R.id.iv_userhead);
            holder.nameText = (TextView) contentView.findViewById(R.id.tv_username);
            holder.progressBar = (ProgressBar) contentView.findViewById(R.id.sendProgressBar);
            holder.resendButton = (ImageView) contentView.findViewById(R.id.btnResend);
            holder.contentText = (TextView) contentView.findViewById(R.id.tv_message_content);
            contentView.setTag(holder);
        } else {
            // Reused rows carry the holder stored above; the cast expects rows of this item type
            // only.
            holder = (ReceivedTextViewHolder) contentView.getTag();
        }

        this.bindSendTime(holder);
        MoumouMessage moumouMessage = getData().getMoumouMessage();
        if (StringUtil.hasValue(moumouMessage.getFromnickname())) {
            holder.nameText.setText(moumouMessage.getFromnickname());
        } else {
            // Falls back to the logged-in user's name when the message has no nickname.
            holder.nameText.setText(Session.getInstance().getUsername());
        }
        String text = moumouMessage.getBody();
        holder.contentText.setText(this.buildRichText(text));

        // url may be empty when the text has no link, and the click listener then does nothing.
        final String url = this.extractUrl(text);
        holder.contentText.setOnClickListener(new SentLinkClickListener(this,url,context));

        // Progress shows while sending, and the resend button only after a failure; any other
        // status hides both. Each branch sets both views, so a reused row keeps no stale state.
        if (moumouMessage.getStatus() == MoumouMessage.Status.SENDING) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.resendButton.setVisibility(View.GONE);
        } else if (moumouMessage.getStatus() == MoumouMessage.Status.FAILED) {
            holder.progressBar.setVisibility(View.GONE);
            holder.resendButton.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.resendButton.setVisibility(View.GONE);
        }
        // Set whatever the status is, but the button can only be tapped while it is visible, which
        // is in the FAILED state.
        holder.resendButton.setOnClickListener(new SentTextResendClickListener(this,context));

        holder.contentText.setOnLongClickListener(new SentTextLongClickListener(this,context));

        return contentView;
    }


    /**
     * Adds the send-status widgets to the base holder's fields.
     */
    private class ReceivedTextViewHolder extends ViewHolder {
        public ProgressBar progressBar;
        public ImageView resendButton;
    }



}
