/*
 * Handles a tap on a data row's remove area: it refuses when only one data entry is left, and
 * otherwise forwards the position captured at bind time to the adapter's listener.
 */
package com.calmebex.market.merchant.adapter;

import android.view.View;

import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;

class BasicRemoveClickListener implements  View.OnClickListener{

    final BasicDataAdapter adapter;
    final int position;

    BasicRemoveClickListener(BasicDataAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        // Size 2 means one data row plus the add row, so removing it would leave no data.
        if (adapter.mDatas.size() == 2) {
            // 至少有一个内容
            ToastUtils.showToast(adapter.mContext.getString(R.string.at_least_one));
        } else {
            adapter.listener.onItemRemove(position);
        }
    }
}
