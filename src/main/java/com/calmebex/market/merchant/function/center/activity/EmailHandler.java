/*
 * Turns EmailActivity's background compress-and-send progress codes (msg.what 0 to 5) into button
 * changes, toasts and updates to the stored daily send count, on the handler's looper. Every
 * message first dismisses the loading dialog, so codes outside 0 to 5 only do that.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.os.Handler;
import android.os.Message;

import com.selnedor.android.util.ToastUtils;
import com.calmebex.market.merchant.bean.SPKeyPool;
import com.calmebex.market.merchant.support.SharedPreferencesHelper;
import com.calmebex.market.merchant.main.module.LoadingDialog;

class EmailHandler extends Handler {
    final EmailActivity activity;

    EmailHandler(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingDialog.dismiss(activity);
        switch (msg.what) {
            case 0:
                // Code 0 needs a non-null obj holding the size text; setting sending to true is
                // what lets both send listeners go ahead.
                activity.fileSizeText.setText("文件大小：" + msg.obj.toString());
                activity.sending = true;
                break;
            case 1:
                // The stored count is decremented before saving: 3 becomes 2 and sending stays
                // allowed, 1 becomes 0 and blocks it, and with no stored value the default 0 gives
                // -1, also blocked.
                int leftTimes = SharedPreferencesHelper.getInt(SPKeyPool.WangLei.class, SPKeyPool.WangLei.CURRENT_DATE_TIMES, 0) - 1;
                if (leftTimes > 0) {
                    activity.canSendToday = true;
                } else {
                    activity.canSendToday = false;
                }
                SharedPreferencesHelper.put(SPKeyPool.WangLei.class, SPKeyPool.WangLei.CURRENT_DATE_TIMES, leftTimes);
                activity.fileRemainText.setText("今天剩余发送次数：" + SharedPreferencesHelper.getInt(SPKeyPool.WangLei.class, SPKeyPool.WangLei.CURRENT_DATE_TIMES, 0));
                ToastUtils.showToast("发送成功");
                break;
            case 2:
                ToastUtils.showToast("正在压缩文件");
                activity.sendButton.setEnabled(false);
                activity.sendButton.setText("正在压缩文件...");

                break;
            case 3:
                ToastUtils.showToast("压缩文件完成");
                // The button is re-enabled only when getTime() is zero or less; otherwise it stays
                // disabled while its label still returns to the send text.
                if (activity.sendButton.getTime() <= 0) {
                    activity.sendButton.setEnabled(true);
                }
                activity.sendButton.setText("发送");

                break;
            case 4:
                ToastUtils.showToast("发送失败");
                break;
            case 5:
                ToastUtils.showToast("压缩文件失败");
                break;
        }
    }
}
