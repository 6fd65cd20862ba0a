/*
 * Forwards a vendor row's remove tap to the adapter's listener, unless only one vendor plus the
 * setup row remain, in which case it shows a toast instead.
 */
package com.calmebex.market.merchant.adapter;

import android.view.View;

import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;

class VendorClickListener implements View.OnClickListener{

    final VendorAdapter adapter;
    final int position;

    VendorClickListener(VendorAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.mDatas.size() == 2) {
            ToastUtils.showToast(adapter.mContext.getString(R.string.vendor_at_least_one));
        } else {
            adapter.listener.onItemRemove(position);
        }
    }
}
