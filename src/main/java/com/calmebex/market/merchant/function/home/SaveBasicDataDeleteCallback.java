package com.calmebex.market.merchant.function.home;

import com.selnedor.android.util.ToastUtils;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;

class SaveBasicDataDeleteCallback implements ResponseListener {

    /**
     * The setting left the list with its tile when the delete began. On failure, shows the error.
     */
    @Override
    public void execute(ResponseData response) {
        if (!response.isOperationSuccessful()) {
            ToastUtils.showResponseError(response);
        }
    }
}
