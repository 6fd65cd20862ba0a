/*
 * Back-button click handler for SuggestionInputActivity; calling its overridden finish() returns
 * the edited text to the caller.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.view.View;

class SuggestionInputFinishListener implements View.OnClickListener {
    final SuggestionInputActivity activity;

    SuggestionInputFinishListener(
            SuggestionInputActivity SuggestionInputActivity) {
        activity = SuggestionInputActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
