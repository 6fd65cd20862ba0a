/*
 * Closes the first forgot-password screen by finishing its activity when the attached view is
 * clicked.
 */
package com.calmebex.market.merchant.function.login.activity;

import android.view.View;

class ForgetPWCloseListener implements View.OnClickListener {
    final ForgetPWActivity activity;

    ForgetPWCloseListener(ForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
