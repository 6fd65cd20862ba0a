/*
 * Response handler for the second forgot-password screen that dismisses the loading dialog and,
 * only when the operation failed, shows the server error as a toast; a success leads to no further
 * action.
 */
package com.calmebex.market.merchant.function.login.activity;

import com.selnedor.android.util.ToastUtils;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;
import com.calmebex.market.merchant.main.module.LoadingDialog;

class ForgetPWNextErrorCallback implements ResponseListener {
    final ForgetPWNextActivity activity;

    ForgetPWNextErrorCallback(ForgetPWNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResponseData data) {
        LoadingDialog.dismiss(activity);

        if (!data.isOperationSuccessful()) {
            ToastUtils.showResponseError(data);
        }
    }
}
