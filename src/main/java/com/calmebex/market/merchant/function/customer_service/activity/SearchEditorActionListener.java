/*
 * Starts the activity's search when the keyboard's search action fires. Returning true consumes
 * that action; any other action returns false, so default editor handling still applies.
 */
package com.calmebex.market.merchant.function.customer_service.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchOnlineActivity activity;

    SearchEditorActionListener(final SearchOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {//button被点击
            activity.requestSearch();
            return true;
        }
        return false;
    }
}
