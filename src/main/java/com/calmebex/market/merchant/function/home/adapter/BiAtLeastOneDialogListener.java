/*
 * Confirm handler for the dialog shown when the last visible BI item would be switched off. The
 * click adds nothing to the dialog's default dismissal.
 */
package com.calmebex.market.merchant.function.home.adapter;

import android.content.DialogInterface;

class BiAtLeastOneDialogListener implements DialogInterface.OnClickListener {
    final BiSwitchTouchListener touchListener;

    BiAtLeastOneDialogListener(BiSwitchTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
