/*
 * Back-button click handler that closes SuggestionSuccessActivity by calling finish() on the
 * instance passed at construction.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.view.View;

class SuggestionSuccessFinishListener implements View.OnClickListener {
    final SuggestionSuccessActivity activity;

    SuggestionSuccessFinishListener(
            SuggestionSuccessActivity suggestionSuccessActivity) {
        activity = suggestionSuccessActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
