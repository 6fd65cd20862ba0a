package com.calmebex.market.merchant.function.home;

import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;
import com.selnedor.android.util.ToastUtils;

/**
 * Finishes a vendor removal: the model setting left the list with its tile, so only a failed save
 * shows an error toast.
 */
class ModelDeleteResponseListener implements ResponseListener {
    @Override
    public void execute(ResponseData responseData) {
        if (!responseData.isOperationSuccessful())
            ToastUtils.showResponseError(responseData);
    }
}
