package com.calmebex.market.merchant.function.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.MessageSettingsBean;
import com.selnedor.android.library.view.SmartImageView;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.adapter.DefaultListAdapter;

import java.util.ArrayList;

/**
 * Message types in the notification settings list: icon, name and description, with the right
 * arrow that leads to the type's detail settings. The unread badge, pinned flag and time of the
 * shared row layout stay hidden.
 */
public class MessageSettingsAdapter extends DefaultListAdapter<MessageSettingsBean> {

    public MessageSettingsAdapter(Context context, ArrayList<MessageSettingsBean> settings, int layoutId) {
        super(context, settings, layoutId);
    }

    @Override
    public void dataFileView(ViewHolder holder, MessageSettingsBean bean, int position) {
        SmartImageView icon = holder.findViewById(R.id.item_icon);
        icon.loadImage(bean.getIconImageUrl());
        ((TextView) holder.findViewById(R.id.msg_notify_set_title_tv)).setText(bean.getName());
        ((TextView) holder.findViewById(R.id.msg_notify_detail)).setText(bean.getDescription());

        holder.findViewById(R.id.msg_notify_count_tv).setVisibility(View.GONE);
        holder.findViewById(R.id.msg_notify_top_flag_tv).setVisibility(View.GONE);
        holder.findViewById(R.id.msg_notify_time_tv).setVisibility(View.GONE);
        holder.findViewById(R.id.msg_notify_set_right_iv).setVisibility(View.VISIBLE);
    }
}
