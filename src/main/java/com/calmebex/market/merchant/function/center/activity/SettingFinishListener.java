/*
 * Back-button click handler that closes SettingActivity by calling finish() on the stored
 * instance.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.view.View;

class SettingFinishListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingFinishListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
