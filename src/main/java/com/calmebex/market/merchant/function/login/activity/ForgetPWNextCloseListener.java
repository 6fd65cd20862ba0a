/*
 * Closes the second forgot-password screen by finishing its activity when the attached view is
 * clicked.
 */
package com.calmebex.market.merchant.function.login.activity;

import android.view.View;

class ForgetPWNextCloseListener implements View.OnClickListener {
    final ForgetPWNextActivity activity;

    ForgetPWNextCloseListener(ForgetPWNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
