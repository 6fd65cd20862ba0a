/*
 * Confirm handler for the dialog shown when the last visible model would be switched off. The
 * click adds nothing to the dialog's default dismissal.
 */
package com.calmebex.market.merchant.function.home.adapter;

import android.content.DialogInterface;

class ModelAtLeastOneDialogListener implements DialogInterface.OnClickListener {
    final ModelSwitchTouchListener touchListener;

    ModelAtLeastOneDialogListener(ModelSwitchTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
