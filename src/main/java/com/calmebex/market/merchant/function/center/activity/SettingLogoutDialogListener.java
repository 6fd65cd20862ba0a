/*
 * Confirm handler for SettingActivity's logout dialog: a click calls logout() on the activity and
 * only then dismisses the dialog that was clicked.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.content.DialogInterface;

class SettingLogoutDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingLogoutDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logout();
        dialog.dismiss();
    }
}
