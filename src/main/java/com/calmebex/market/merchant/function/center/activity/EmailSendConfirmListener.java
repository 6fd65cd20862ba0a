/*
 * Confirms a send from EmailActivity's dialog: with a non-empty description and sending set, it
 * shows the loading dialog and starts the activity's SendEmailThread on a new thread; EmailHandler
 * dismisses that loading dialog on its next message.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.content.DialogInterface;

import com.selnedor.android.util.ToastUtils;
import com.lorvavik.util.StringUtil;
import com.calmebex.market.merchant.main.module.LoadingDialog;

class EmailSendConfirmListener implements DialogInterface.OnClickListener {
    final EmailActivity activity;

    EmailSendConfirmListener(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!StringUtil.isNullOrEmpty(activity.inputEdit.getText().toString())) {
            if (activity.sending) {
                LoadingDialog.show(activity);
                new Thread(activity.new SendEmailThread())
                        .start();
            } else {
                ToastUtils.showToast("正在压缩，请稍等...");
            }
            // Dismiss is called only when a description was entered, even if sending was not yet
            // allowed.
            dialog.dismiss();
        } else {
            ToastUtils.showToast("请输入相应的log描述");
        }
    }
}
