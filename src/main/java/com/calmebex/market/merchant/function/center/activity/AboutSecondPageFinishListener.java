/*
 * Back-button click handler that closes AboutSecondPageActivity by calling finish() on the
 * instance it was constructed with.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.view.View;

class AboutSecondPageFinishListener implements View.OnClickListener {
    final AboutSecondPageActivity activity;

    AboutSecondPageFinishListener(
            AboutSecondPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
