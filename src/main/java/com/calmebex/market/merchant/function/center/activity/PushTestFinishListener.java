/*
 * Back-button click handler that closes PushTestActivity by calling finish() on the stored
 * instance.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.view.View;

class PushTestFinishListener implements View.OnClickListener {
    final PushTestActivity activity;

    PushTestFinishListener(PushTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
