/*
 * A Runnable scheduled by AsyncProtocol.execute that builds the protocol's response and passes it
 * to the dispatcher, logging any exception instead of rethrowing it.
 */
package com.talnelor.moumou.protocol.base;

import com.lorvavik.util.FatalLog;

class SendTask implements Runnable {
	final AsyncProtocol protocol;

	SendTask(AsyncProtocol obj) {
		this.protocol = obj;
	}

	@Override
	public void run() {
		try {
			protocol.dispatcher.execute(protocol.buildResponse());
		} catch (Exception e) {
			e.printStackTrace();
			FatalLog.fatal(e);
		}
	}
}
