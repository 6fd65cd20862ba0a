/*
 * Handles a tap on a BI item's close area. A size of two, one data item plus the trailing settings
 * tile, shows an at-least-one toast; otherwise the model deletes the item at the bound position.
 */
package com.calmebex.market.merchant.function.home.adapter;

import android.view.View;

import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;

class BasicDataDeleteListener implements View.OnClickListener {
    final BasicDataAdapter adapter;
    final int position;

    BasicDataDeleteListener(BasicDataAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.items.size()==2) {
            ToastUtils.showToast(adapter.context.getString(R.string.at_least_one));
        } else {
            adapter.model.deleteBasicDateAtPosition(position);
        }
    }

}
