/*
 * Handles a tap on a vendor tile's close area. When the list holds two entries, one vendor plus
 * the setup tile, it shows a toast instead; otherwise the model deletes the vendor at the bound
 * position.
 */
package com.calmebex.market.merchant.function.home.adapter;

import android.view.View;

import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;

class VendorDeleteListener implements View.OnClickListener {
    final VendorAdapter adapter;
    final int position;

    VendorDeleteListener(VendorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.items.size()==2) {
            ToastUtils.showToast(adapter.context.getString(R.string.vendor_at_least_one));
        } else {
            adapter.model.deleteVendorDateAtPosition(position);
        }
    }

}
