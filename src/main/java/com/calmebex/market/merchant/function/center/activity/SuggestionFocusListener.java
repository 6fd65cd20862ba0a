/*
 * When SuggestionActivity's input field gains focus, opens SuggestionInputActivity with request
 * code 1, passing the current text and a length label; losing focus, or focus on any other view,
 * does nothing.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.content.Intent;
import android.view.View;

class SuggestionFocusListener implements View.OnFocusChangeListener {
    final SuggestionActivity activity;

    SuggestionFocusListener(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == activity.inputEdit && hasFocus) {
            Intent intent = new Intent(activity,
                    SuggestionInputActivity.class);
            intent.putExtra("content",
                    activity.inputEdit.getText().toString());
            // The label is the character count followed by a slash, so text "abc" sends "3/".
            intent.putExtra("content_size", activity.inputEdit
                    .getText().length()
                    + "/");
            activity.startActivityForResult(intent, 1);
        }
    }
}
