package com.calmebex.market.merchant.function.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.MessageSettingItemInfo;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.center.view.SwitchButton;
import com.calmebex.market.merchant.function.login.adapter.DefaultListAdapter;

import java.util.ArrayList;

/**
 * Switch rows of one message type's settings. Items before differencePosition are the normal
 * settings, the rest the difference settings, which start after a gap. A switch shows value "1" as
 * on; toggling it reports the row's position to the listener.
 */
public class MessageSettingItemAdapter extends DefaultListAdapter<MessageSettingItemInfo> {
    final int differencePosition;
    OnSwitchChangedListener listener;

    public MessageSettingItemAdapter(Context context, int differencePosition,
                                     ArrayList<MessageSettingItemInfo> items, int layoutId) {
        super(context, items, layoutId);
        this.differencePosition = differencePosition;
    }

    public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void dataFileView(ViewHolder holder, MessageSettingItemInfo item, int position) {
        holder.findViewById(R.id.center_setting_item_gap)
                .setVisibility(position == differencePosition ? View.VISIBLE : View.GONE);
        ((TextView) holder.findViewById(R.id.center_setting_item_title)).setText(item.getName());
        // No divider under the last row of each group.
        boolean lastOfGroup = position == getCount() - 1 || position == differencePosition - 1;
        holder.findViewById(R.id.center_setting_item_line)
                .setVisibility(lastOfGroup ? View.GONE : View.VISIBLE);

        SwitchButton switchButton = holder.findViewById(R.id.center_setting_item_switch);
        // setmIsOpen does not call the listener, so binding never reports a change.
        switchButton.setmIsOpen("1".equals(item.getValue()));
        switchButton.setmOnSwitchButtonChangedListener(new MessageSettingSwitchListener(this, position));
    }

    public interface OnSwitchChangedListener {
        void onSwitchChanged(int position, boolean isOpen);
    }
}
