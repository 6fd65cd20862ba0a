/*
 * Binds each OnlineStateBean row of the status popup: its icon, its title, and a check mark shown
 * only for the selected row. dataFileView, the per-row override, casts the untyped data and passes
 * it to bindItem. CustomerServiceFragment.selectStatus changes the selected flags and calls
 * notifyDataSetChanged, which makes the rows bind again.
 */
package com.calmebex.market.merchant.customerservice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.customer_service.model.OnlineStateBean;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;
import com.calmebex.market.merchant.function.login.adapter.DefaultListAdapter;

import java.util.ArrayList;

class OnlineStateAdapter extends DefaultListAdapter {
    final CustomerServiceFragment fragment;
    
    OnlineStateAdapter(CustomerServiceFragment fragment, Context context, ArrayList itemDatas, int layoutId) {
        super(context, itemDatas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void dataFileView(BaseListAdapter.ViewHolder holder, Object data, int position) {
        // Throws ClassCastException if itemDatas holds anything other than OnlineStateBean
        // objects.
        bindItem(holder, (OnlineStateBean) data, position);
    }

    public void bindItem(BaseListAdapter.ViewHolder holder, OnlineStateBean data, int position) {
        ImageView stateIcon = (ImageView) holder.findViewById(R.id.online_state_img);
        stateIcon.setImageResource(data.getOnLineStateIcon());

        TextView stateTitle = (TextView)holder.findViewById(R.id.online_state_tv);
        stateTitle.setText(data.getOnLineStateTitle());

        ImageView selectedIcon  = (ImageView) holder.findViewById(R.id.online_select_iv);
        if (data.isOnLineStateSelece()) {
            selectedIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so the row layout stays the
            // same size whether or not it is selected.
            selectedIcon.setVisibility(View.INVISIBLE);
        }
    }
}
