/*
 * Completes a BI setting save. On success it calls the adapter's toggle listener with true, if one
 * is set; on failure it shows the response error as a toast.
 */
package com.calmebex.market.merchant.function.home.adapter;

import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;
import com.selnedor.android.util.ToastUtils;

class BiSaveResponseListener implements ResponseListener {
    final BiSettingAdapter adapter;

    BiSaveResponseListener(BiSettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void execute(ResponseData responseData) {
        if (responseData.isOperationSuccessful()) {
            if (adapter.listener != null) adapter.listener.onToggle(true);
        } else {
            ToastUtils.showResponseError(responseData);
        }
    }
}
