/*
 * Back-button click handler that closes MessageNotifySettingActivity by calling finish() on the
 * instance it was given.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.view.View;

class MessageNotifySettingFinishListener implements View.OnClickListener {
    final MessageNotifySettingActivity activity;

    MessageNotifySettingFinishListener(MessageNotifySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
