package com.calmebex.market.merchant.function.home;

import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;
import com.selnedor.android.util.ToastUtils;

/**
 * Finishes a vendor removal. The model setting at the same position is removed only when the
 * server confirms the save; otherwise an error toast is shown.
 */
class ModelDeleteResponseListener implements ResponseListener {
    final StoreModelDeleteListener outer;
    final int position;

    ModelDeleteResponseListener(StoreModelDeleteListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void execute(ResponseData responseData) {
        if (responseData.isOperationSuccessful())
            outer.owner.host.getModelSettings().remove(position);
        else
            ToastUtils.showResponseError(responseData);
    }
}
