package com.calmebex.market.merchant.support;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Cancel button of DialogFactory's dialogs: only closes the dialog.
 */
final class NegativeButtonListener implements DialogInterface.OnClickListener {
	final Context context;

	NegativeButtonListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
