/*
 * Handles the password-reset response: the loading dialog is dismissed in every case. Success then
 * opens the login screen with a plain intent and leaves this screen open, while failure shows the
 * response error as a toast.
 */
package com.calmebex.market.merchant.function.login.activity;

import android.content.Intent;

import com.selnedor.android.util.ToastUtils;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;
import com.calmebex.market.merchant.main.module.LoadingDialog;

class ResetPWResultCallback implements ResponseListener {
    final ResetPWActivity activity;

    ResetPWResultCallback(ResetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResponseData responseData) {
        LoadingDialog.dismiss(activity);

        if (responseData.isOperationSuccessful()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
        else {
            ToastUtils.showResponseError(responseData);
        }
    }

}
