/*
 * Saves the edited signature: the input's text goes through MoumouFacade.setUserSign behind a
 * loading dialog. On success a toast is shown and the activity finishes; on failure the response
 * error is shown and the screen stays open.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import android.view.View;

import com.talnelor.moumou.datamodel.http.request.SetUserSignRequestData;
import com.selnedor.android.util.ToastUtils;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.event.ResponseListener;
import com.calmebex.market.merchant.main.module.LoadingDialog;

class SaveSignatureClickListener implements View.OnClickListener {

    final ModifySignatureActivity activity;

    SaveSignatureClickListener(ModifySignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Null text becomes an empty string, so String.valueOf below sends an empty signature
        // rather than the text "null".
        if (activity.signatureInput.getText() == null) {
            activity.signatureInput.setText("");
        }
        LoadingDialog.show(activity);
        MoumouFacade.getInstance().setUserSign(
                new SetUserSignRequestData(String.valueOf(activity.signatureInput.getText())),
                new ResponseListener() {

                    @Override
                    public void execute(ResponseData data) {
                        // The dialog is dismissed before either branch, so it closes whatever the
                        // reply.
                        LoadingDialog.dismiss(activity);
                        if (data.isOperationSuccessful()) {
                            ToastUtils.showToast("修改成功");
                            activity.finish();
                        } else {
                            ToastUtils.showResponseError(data);
                        }
                    }
                });
    }

}
