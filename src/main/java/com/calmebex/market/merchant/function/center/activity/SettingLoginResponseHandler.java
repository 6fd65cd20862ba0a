/*
 * Handles a server reply for SettingActivity: the loading dialog is dismissed first in every case,
 * and a successful reply clears the local session through logoutSession before the login screen is
 * opened with its transition.
 */
package com.calmebex.market.merchant.function.center.activity;

import com.selnedor.android.util.ToastUtils;
import com.calmebex.market.merchant.function.login.activity.LoginActivity;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;
import com.calmebex.market.merchant.main.module.LoadingDialog;

class SettingLoginResponseHandler implements ResponseListener {
    final SettingActivity activity;

    SettingLoginResponseHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResponseData data) {
        LoadingDialog.dismiss(activity);
        if (!data.isOperationSuccessful()) {
            // Error code -6 still opens login, without logoutSession. Other errors show a toast
            // and stay here.
            if (data.getErrorCode() == -6)
                LoginActivity.startLoginWithTransition(activity);
            else
                ToastUtils.showResponseError(data);
        } else {
            activity.logoutSession();
            LoginActivity.startLoginWithTransition(activity);
        }
    }
}
