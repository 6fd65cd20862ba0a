/*
 * Runs the countdown before a code can be resent on the second forgot-password screen: each
 * message with code 60 lowers the activity's counter, relabels the get-code button and posts the
 * next tick one second later, until the counter reaches zero and the button is restored and
 * re-enabled.
 */
package com.calmebex.market.merchant.function.login.activity;

import android.os.Handler;
import android.os.Message;

import com.calmebex.FNMerchant.R;

class CountdownHandler extends Handler {
    final ForgetPWNextActivity activity;

    CountdownHandler(ForgetPWNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            activity.handler.removeMessages(60);
            return;
        }
        activity.countdown--;
        if (activity.countdown <= 0) {
            activity.handler.removeMessages(60);
            activity.countdown = 60;
            activity.getCodeButton.setText(activity.getString(R.string.forget_next_input_get_code_bt_str));
            activity.getCodeButton.setEnabled(true);
        }
        else {
            String countdownTime = activity.countdown + "后可重发";
            // Single digits are padded, e.g. a counter of 9 shows as "09" before the fixed suffix.
            if (activity.countdown <= 9) {
                countdownTime = "0" + countdownTime;
            }
            activity.getCodeButton.setText(countdownTime);
            activity.handler.sendEmptyMessageDelayed(60, 1000);
        }
    }
}
