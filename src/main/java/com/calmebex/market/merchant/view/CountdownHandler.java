/*
 * Runs each countdown tick for a TimeButton on the handler's thread: shows whole seconds left with
 * the suffix, takes one second off, and restores the button once below zero.
 */
package com.calmebex.market.merchant.view;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final TimeButton button;
	CountdownHandler(TimeButton button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		button.setText(button.remainingMillis / 1000 + button.countdownText);
		button.remainingMillis -= 1000;
		if (button.remainingMillis < 0) {
			button.setEnabled(true);
			button.setText(button.sendText);
			button.stopTimer();
		}
	}
}
