/*
 * Fills each message-type row from a MsgCenterBean: icon, name, latest summary, unread badge,
 * pinned flag and time, with the right arrow hidden. dataFileView is the adapter's binding hook;
 * it only casts and delegates to bindItemView.
 */
package com.calmebex.market.merchant.function.message_center.messagetype;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.bean.MsgCenterBean;
import com.selnedor.android.library.view.SmartImageView;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;
import com.calmebex.market.merchant.function.login.adapter.DefaultListAdapter;

import java.util.ArrayList;

/**
 * Row adapter for the message-type list. Each item must be a MsgCenterBean, or the cast in
 * dataFileView throws ClassCastException.
 */
public class MessageTypeAdapter extends DefaultListAdapter {

    public MessageTypeAdapter(Context mContext, ArrayList mList, int itemLayout) {
        super(mContext, mList, itemLayout);
    }

    @Override
    public void dataFileView(BaseListAdapter.ViewHolder holder, Object item, int position) {
        bindItemView(holder, (MsgCenterBean) item, position);
    }

    public void bindItemView(BaseListAdapter.ViewHolder holder, MsgCenterBean messageTypeListBean, int position) {
        SmartImageView item_icon = (SmartImageView) holder.findViewById(R.id.item_icon);
        // An empty icon URL skips loading and leaves the icon view untouched.
        if (!TextUtils.isEmpty(messageTypeListBean.getIconImageUrl())) {
            item_icon.loadImageWithDefault(messageTypeListBean.getIconImageUrl(), R.drawable.default_portrait);
        }
        TextView msg_notify_set_title_tv = (TextView) holder.findViewById(R.id.msg_notify_set_title_tv);
        // Empty text fields are written as empty strings rather than skipped, so each bind
        // overwrites the name, summary and time.
        if (!TextUtils.isEmpty(messageTypeListBean.getName())) {
            msg_notify_set_title_tv.setText(messageTypeListBean.getName());
        } else {
            msg_notify_set_title_tv.setText("");
        }
        TextView msg_notify_detail = (TextView) holder.findViewById(R.id.msg_notify_detail);
        if (!TextUtils.isEmpty(messageTypeListBean.getLatestSummary())) {
            msg_notify_detail.setText(messageTypeListBean.getLatestSummary());
        } else {
            msg_notify_detail.setText("");
        }
        int count = messageTypeListBean.getUnreadNum();
        TextView mMsgCountTv = (TextView) holder.findViewById(R.id.msg_notify_count_tv);
        // The badge appears only for positive counts, with its text capped: 5 shows "5", 98 shows
        // "98", and 99 or more shows "99+". Zero or a negative count hides it.
        if (count > 0) {
            mMsgCountTv.setVisibility(View.VISIBLE);
            mMsgCountTv.setText(count >= 99 ? 99 + "+" : "" + count);
        } else {
            mMsgCountTv.setVisibility(View.GONE);
        }
        TextView msg_top_flag_tv = (TextView) holder.findViewById(R.id.msg_notify_top_flag_tv);
        // The pinned flag shows only when getIsStick returns exactly 1; any other value hides it.
        if (messageTypeListBean.getIsStick() == 1) {//置顶
            msg_top_flag_tv.setVisibility(View.VISIBLE);
        } else {
            msg_top_flag_tv.setVisibility(View.GONE);
        }

        TextView msg_notify_time_tv = (TextView) holder.findViewById(R.id.msg_notify_time_tv);
        // The time view is made visible on every bind, even when the time is empty.
        msg_notify_time_tv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(messageTypeListBean.getTime())) {
            msg_notify_time_tv.setText(messageTypeListBean.getTime());
        } else {
            msg_notify_time_tv.setText("");
        }

        ImageView msg_notify_set_right_iv = (ImageView) holder.findViewById(R.id.msg_notify_set_right_iv);
        // The right arrow is hidden for every row in this list.
        msg_notify_set_right_iv.setVisibility(View.GONE);
    }

}
