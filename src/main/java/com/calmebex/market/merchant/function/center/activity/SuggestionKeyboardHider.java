/*
 * Job that hides the soft keyboard by passing SuggestionActivity's window decor view to
 * DisplayUtil.hideSoftInput when run.
 */
package com.calmebex.market.merchant.function.center.activity;

import com.selnedor.android.util.Utils.DisplayUtil;
import com.lorvavik.util.Job;

class SuggestionKeyboardHider implements Job {
    final SuggestionActivity activity;

    SuggestionKeyboardHider(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DisplayUtil.hideSoftInput(activity.getWindow().getDecorView());
    }
}
