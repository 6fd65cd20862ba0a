package com.calmebex.market.merchant.function.home;

import com.selnedor.android.util.ToastUtils;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;

class SaveBasicDataDeleteCallback implements ResponseListener {

    final BasicDataDeleteListener parentCallback;
    final int position;

    SaveBasicDataDeleteCallback(BasicDataDeleteListener parent, int p) {
        parentCallback = parent;
        position = p;
    }

    /**
     * On success, removes the setting at the position captured when the delete began. On failure,
     * shows the error and keeps the setting.
     */
    @Override
    public void execute(ResponseData response) {
        if (response.isOperationSuccessful()) {
            parentCallback.homeController.host.getBiSettings().remove(position);
        } else {
            ToastUtils.showResponseError(response);
        }
    }
}
