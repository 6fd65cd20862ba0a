package com.draralia.module.common.navigator;

import android.view.View;

import com.selnedor.android.util.CommonUtils.DisplayUtil;

/**
 * Back button handler that closes the soft keyboard first.
 */
class BackClickListener implements View.OnClickListener {
    final BackButtonActivity activity;

    BackClickListener(BackButtonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DisplayUtil.hideKeyboard(activity.getWindow().getDecorView());
        // Goes through onBackPressed, so subclass overrides apply. In KeyboardActivity this may
        // only close the input panel.
        activity.onBackPressed();
    }
}
