/*
 * Wraps a positive-button listener so that a click first dismisses the dialog and then forwards
 * the click to the wrapped listener, if one exists.
 */
package com.calmebex.market.merchant.support;

import android.content.DialogInterface;

final class PositiveButtonListener implements
		DialogInterface.OnClickListener {
	final DialogInterface.OnClickListener clickListener;

	PositiveButtonListener(DialogInterface.OnClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (clickListener != null) {
			clickListener.onClick(dialog, which);
		}
	}
}
