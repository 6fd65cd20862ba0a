/*
 * Chat row for received text that may contain a link. getView binds a holder, shows the sender's
 * nickname or id, and renders the body with buildRichText. It wires taps to open the url extracted
 * from the body, and long presses to offer copying the text. Both listeners capture their values
 * at bind time, so each rebind replaces them for the current message.
 */
package com.calmebex.market.merchant.function.chatroom.adapter.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.selnedor.android.cache.ViewPool;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.adapter.ChatAdapter;
import com.calmebex.market.merchant.function.chatroom.model.ChatMessage;
import com.lorvavik.util.StringUtil;

public class ReceivePictureTextItem extends RichTextChatItem {
    private Context context;

    public ReceivePictureTextItem(Context context, MoumouMessage message, int position, ChatAdapter chatAdapter) {
        super(context, new ChatMessage(message), position, chatAdapter);
        this.context = context;
    }

    @Override
    public View getView(View cachedView, final int index, final Context context) {

        ViewHolder holder = null;
        if (cachedView == null) {
            // New rows come from the shared ViewPool by layout id. The holder is kept as the tag
            // so recycled views skip the lookups.
            cachedView = ViewPool.getInstance().acquire(R.layout.mm_layout_chatting_item_msg_text_right);
            holder = new ViewHolder();
            bindTimeLayout(cachedView, holder);
            holder.headImage = (ImageView) cachedView.findViewById(R.id.iv_userhead);
            holder.nameText = (TextView) cachedView.findViewById(R.id.tv_username);
            holder.contentText = (TextView) cachedView.findViewById(R.id.tv_message_content);
            cachedView.setTag(holder);
        } else {
            holder = (ViewHolder) cachedView.getTag();
        }

        bindSendTime(holder);

        final MoumouMessage messageRecord = getChatMessage().getMoumouMessage();

        // The nickname is preferred; the sender id is shown when hasValue rejects the nickname.
        if (StringUtil.hasValue(messageRecord.getFromnickname())) {
            holder.nameText.setText(messageRecord.getFromnickname());
        } else {
            holder.nameText.setText(messageRecord.getFrom());
        }

        final String body = messageRecord.getBody();
        holder.contentText.setText(buildRichText(body));
        // If extractUrl yields null or an empty string, LinkClickListener ignores taps on this
        // row.
        final String url = extractUrl(body);

        // Listeners are replaced on every bind, so a recycled row never keeps the previous
        // message's url.
        holder.contentText.setOnClickListener(new LinkClickListener(this, url, context));
        //长按复制
        holder.contentText.setOnLongClickListener(new TextLongClickListener(this,context));

        return cachedView;
    }


}
