/*
 * Back-button click handler that closes SuggestionActivity by calling finish() on the stored
 * instance.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.view.View;

class SuggestionFinishListener implements View.OnClickListener {
    final SuggestionActivity activity;

    SuggestionFinishListener(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
