/*
 * Handles the login response: it dismisses the loading dialog, and on success opens the main
 * screen and finishes the login screen, passing on any pending push payload. This happens only
 * when the current user is now marked as logged in; a failure shows the response error as a toast.
 */
package com.calmebex.market.merchant.function.login.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.selnedor.android.util.ToastUtils;
import com.calmebex.market.merchant.ui.MainActivity;
import com.calmebex.market.merchant.support.LogUtil;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.datamodel.response.ResponseData;
import com.calmebex.market.merchant.main.module.LoadingDialog;

class LoginResultCallback implements ResponseListener {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResponseData responseData) {
        LoadingDialog.dismiss(activity);

        if (responseData.isOperationSuccessful()) {
            // A successful reply without a logged-in user shows a fixed error toast and leaves the
            // login screen open.
            if (CurrentUser.getInstance().isLoggedIn()) {
                LogUtil.debug("mPushData::" + activity.pushData);
                if (TextUtils.isEmpty(activity.pushData)) {
                    MainActivity.launch(activity, 0);
                    activity.finish();
                }
                else {
                    // With a push payload, the main screen starts in a new task with the payload
                    // stored under "pushPayload", instead of the plain launch used above.
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.putExtra("pushPayload", activity.pushData);
                    activity.startActivity(mainIntent);
                    activity.finish();
                }
            }
            else {
                ToastUtils.showToast("数据异常");
            }
        }
        else {
            ToastUtils.showResponseError(responseData);
        }
    }
}
