/*
 * Ties an input field to a SearchOnlineActivity: onTextChanged calls requestSearch once per edit,
 * and the other two callbacks do nothing.
 */
package com.calmebex.market.merchant.function.customer_service.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sends the search again through the activity each time the input text changes.
 */
class SearchOnlineTextWatcher implements TextWatcher {
    final SearchOnlineActivity activity;

    SearchOnlineTextWatcher(SearchOnlineActivity searchOnlineActivity) {
        activity = searchOnlineActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.requestSearch();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
