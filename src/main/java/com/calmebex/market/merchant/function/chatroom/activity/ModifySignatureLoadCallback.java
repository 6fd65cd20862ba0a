/*
 * Response handler for loading the user's current signature: the loading dialog is dismissed on
 * both outcomes. On success the user sign goes into activity.signature and the input field; on
 * failure the response error is shown as a toast.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;
import com.selnedor.android.util.ToastUtils;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.event.ResponseListener;
import com.calmebex.market.merchant.main.module.LoadingDialog;

class ModifySignatureLoadCallback implements ResponseListener {

    final ModifySignatureActivity activity;

    ModifySignatureLoadCallback(ModifySignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResponseData data) {
        LoadingDialog.dismiss(activity);
        if (data.isOperationSuccessful()) {
            // The body is cast to UserInfoBean, so this listener only fits requests whose
            // successful body has that type.
            UserInfoBean response = (UserInfoBean) data.getBody();
            activity.signature = response.getUserSign();
            activity.signatureInput.setText(activity.signature);
        } else {
            ToastUtils.showResponseError(data);
        }
    }

}
