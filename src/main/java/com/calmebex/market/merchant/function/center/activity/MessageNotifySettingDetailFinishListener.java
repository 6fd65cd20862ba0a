/*
 * Back-button click handler that closes MessageNotifySettingDetailActivity by calling finish() on
 * the instance passed to its constructor.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.view.View;

class MessageNotifySettingDetailFinishListener implements View.OnClickListener {
    final MessageNotifySettingDetailActivity activity;

    MessageNotifySettingDetailFinishListener(
            MessageNotifySettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
