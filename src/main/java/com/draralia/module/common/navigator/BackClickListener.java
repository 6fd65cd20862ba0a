/*
 * Click listener for the back button: it first hides the soft keyboard for the activity's window,
 * then runs the activity's normal back handling.
 */
package com.draralia.module.common.navigator;

import android.view.View;

import com.selnedor.android.util.Utils.DisplayUtil;

class BackClickListener implements View.OnClickListener {
    final BackButtonActivity activity;

    BackClickListener(BackButtonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DisplayUtil.hideSoftInput(activity.getWindow().getDecorView());
        activity.onBackPressed();
    }
}
