/*
 * Dialog button handler for EmailActivity: a click dismisses the dialog that delivered it and
 * performs no other action.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.content.DialogInterface;

class EmailDismissListener implements DialogInterface.OnClickListener {
    final EmailActivity activity;

    EmailDismissListener(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
