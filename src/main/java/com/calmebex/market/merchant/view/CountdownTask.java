/*
 * Timer tick that only posts an empty message to the button's handler, moving the work off the
 * timer thread; the handler ignores the message's what value.
 */
package com.calmebex.market.merchant.view;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final TimeButton button;
	CountdownTask(TimeButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		button.handler.sendEmptyMessage(1);
	}
}
