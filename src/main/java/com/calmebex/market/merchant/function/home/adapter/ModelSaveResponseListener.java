/*
 * Completes a model setting save. A failed response is shown as an error toast; a successful one
 * calls the adapter's toggle listener with true when one is set.
 */
package com.calmebex.market.merchant.function.home.adapter;

import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;
import com.selnedor.android.util.ToastUtils;

class ModelSaveResponseListener implements ResponseListener {
    final ModelSettingAdapter adapter;

    ModelSaveResponseListener(ModelSettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void execute(ResponseData responseData) {
        if (!responseData.isOperationSuccessful()) {
            ToastUtils.showResponseError(responseData);
        } else {
            if (adapter.listener != null) adapter.listener.onToggle(true);
        }
    }
}
