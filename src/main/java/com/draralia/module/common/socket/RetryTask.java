/*
 * Delayed retry posted by ConnectionController. When it runs, it clears the controller's
 * pending-retry reference and connects again with the controller's current host and port.
 */
package com.draralia.module.common.socket;

import com.lorvavik.util.SocketLog;

class RetryTask implements Runnable{
	final ConnectionController controller;
	RetryTask(ConnectionController controller){
		this.controller =controller;
	}

	@Override
	public void run() {
		controller.cancelRetry();
		SocketLog.info("-------------------Retry connection:" + controller.host + "/" + controller.port);
		controller.connect(controller.host,controller.port);
	}
}
