/*
 * Detects a long press on the third row of SettingActivity's menu list: pressing down there posts
 * a delayed message to the activity's handler, and lifting the finger before it fires removes it.
 * The same delayMillis value serves as both the message code and the delay, so removeMessages
 * targets exactly that message.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

class SettingTouchListener implements View.OnTouchListener {
    final SettingActivity activity;

    SettingTouchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.loggingOut = false;
                int x = (int) event.getX();
                int y = (int) event.getY();
                //按住第3项一段时间后发出延时消息，未松手则进入推送测试页
                if (activity.menuList.pointToPosition(x, y) == 2) {
                    Message message = activity.handler.obtainMessage();
                    message.what = activity.delayMillis;
                    activity.handler.sendMessageDelayed(message, activity.delayMillis);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!activity.loggingOut) {
                    activity.handler.removeMessages(activity.delayMillis);
                }
                break;
            default:
                break;
        }
        // Returns loggingOut, which each press resets to false, so ordinary touches are not
        // consumed.
        return activity.loggingOut;
    }
}
