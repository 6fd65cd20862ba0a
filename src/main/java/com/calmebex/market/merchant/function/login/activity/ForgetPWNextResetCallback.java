/*
 * Response handler on the second forgot-password screen: it dismisses the loading dialog in every
 * case, then opens the reset-password screen on success, without finishing the current one, or
 * shows the response error as a toast on failure.
 */
package com.calmebex.market.merchant.function.login.activity;

import android.content.Intent;

import com.selnedor.android.util.ToastUtils;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;
import com.calmebex.market.merchant.main.module.LoadingDialog;

class ForgetPWNextResetCallback implements ResponseListener {
    final ForgetPWNextActivity activity;

    ForgetPWNextResetCallback(ForgetPWNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResponseData data) {
        LoadingDialog.dismiss(activity);

        if (data.isOperationSuccessful()) {
            Intent intent = new Intent(activity, ResetPWActivity.class);
            activity.startActivity(intent);
        }
        else {
            ToastUtils.showResponseError(data);
        }
    }
}
