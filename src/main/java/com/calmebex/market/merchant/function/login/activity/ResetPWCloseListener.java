/*
 * Finishes the reset-password screen when the back button it is attached to is clicked.
 */
package com.calmebex.market.merchant.function.login.activity;

import android.view.View;

class ResetPWCloseListener implements View.OnClickListener {
    final ResetPWActivity activity;

    ResetPWCloseListener(ResetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
