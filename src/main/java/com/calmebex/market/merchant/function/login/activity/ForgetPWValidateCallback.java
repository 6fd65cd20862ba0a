/*
 * Handles the account-validation response on the first forgot-password screen: it dismisses the
 * loading dialog and, on success with a body, opens the second screen. It passes that screen the
 * typed account and a holder of the contact channels the server returned. Failures show the error
 * as a toast.
 */
package com.calmebex.market.merchant.function.login.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.talnelor.moumou.datamodel.http.bean.ValidateToGetContactInfoBean;
import com.selnedor.android.util.ToastUtils;
import com.calmebex.market.merchant.function.login.model.HistoryAccount;
import com.calmebex.market.merchant.function.login.model.HistoryAccountHolder;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;
import com.calmebex.market.merchant.main.module.LoadingDialog;

class ForgetPWValidateCallback implements ResponseListener {
    final ForgetPWActivity activity;

    ForgetPWValidateCallback(ForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResponseData data) {
        LoadingDialog.dismiss(activity);

        if (data.isOperationSuccessful()) {
            ValidateToGetContactInfoBean bean = (ValidateToGetContactInfoBean) data.getBody();
            // A successful reply with no body only closes the dialog and opens nothing.
            if (bean != null) {
                Intent intent = new Intent(activity, ForgetPWNextActivity.class);
                intent.putExtra("Account", activity.usernameInput.getText().toString());

                // Type 1 marks the email and type 2 the mobile number; because the holder inserts
                // at the front, the mobile ends up first when both are present.
                HistoryAccountHolder historyAccountHolder = new HistoryAccountHolder();
                if (!TextUtils.isEmpty(bean.getEmail())) {
                    historyAccountHolder.addHistoryAccount(new HistoryAccount(1, bean.getEmail()));
                }
                if (!TextUtils.isEmpty(bean.getMobile())) {
                    historyAccountHolder.addHistoryAccount(new HistoryAccount(2, bean.getMobile()));
                }
                intent.putExtra("ReceiverWayArray", historyAccountHolder);
                activity.startActivity(intent);
            }
        }
        else {
            ToastUtils.showResponseError(data);
        }
    }
}
