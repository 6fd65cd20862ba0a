package com.draralia.module.common.navigator;

import android.content.DialogInterface;

/**
 * The relogin dialog cannot be cancelled, so this button is the only way out of it, and it opens
 * the login screen.
 */
class ReloginClickListener implements DialogInterface.OnClickListener {
    final SessionAwareActivity activity;

    ReloginClickListener(SessionAwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Logout has already happened before the dialog was shown; this step opens the login screen.
        activity.openLogin();
    }
}
