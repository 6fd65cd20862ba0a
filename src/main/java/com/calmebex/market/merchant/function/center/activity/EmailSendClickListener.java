/*
 * Guards the send button: the confirm dialog opens only when canSendToday and sending are both
 * true, checked in that order, so a used-up daily count shows its toast even while sending is
 * still false.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.view.View;

import com.selnedor.android.util.ToastUtils;

class EmailSendClickListener implements View.OnClickListener {
    final EmailActivity activity;
    /**
     * showConfirmDialog receives this captured view, not the clicked one.
     */
    final View view;

    EmailSendClickListener(EmailActivity activity, View v) {
        this.activity = activity;
        view = v;
    }

    @Override
    public void onClick(View v) {
        if (activity.canSendToday) {
            if (activity.sending) {
                activity.showConfirmDialog(view);
            } else {
                ToastUtils.showToast("正在压缩，请稍等...");
            }
        } else {
            ToastUtils.showToast("今天的发送次数已经使用完毕，明天再发吧...");
        }

    }
}
