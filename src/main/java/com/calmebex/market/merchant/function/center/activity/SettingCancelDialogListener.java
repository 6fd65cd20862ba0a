/*
 * Dialog button handler for SettingActivity: a click dismisses the dialog that delivered it and
 * performs no other action.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.content.DialogInterface;

class SettingCancelDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingCancelDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
