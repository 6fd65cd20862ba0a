/*
 * Confirm handler for the dialog shown when a fifteenth BI item would be switched on. The click
 * does nothing beyond the dialog's default dismissal.
 */
package com.calmebex.market.merchant.function.home.adapter;

import android.content.DialogInterface;

class BiAtMostFourteenDialogListener implements DialogInterface.OnClickListener {
    final BiSwitchTouchListener touchListener;

    BiAtMostFourteenDialogListener(BiSwitchTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
