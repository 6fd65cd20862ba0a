/*
 * Handles the delayed long-press message by marking SettingActivity as leaving, opening
 * PushTestActivity and finishing the settings screen; the message's what and obj are not read.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SettingPushHandler extends Handler {
    final SettingActivity activity;

    SettingPushHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Set before leaving so SettingTouchListener's ACTION_UP skips removeMessages and its
        // onTouch returns true.
        activity.loggingOut = true;
        Intent intent = new Intent(activity, PushTestActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
