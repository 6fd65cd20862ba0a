package com.draralia.module.common.socket;

import com.talnelor.moumou.service.Session;
import com.selnedor.android.connection.socket.SocketWriter;
import com.lorvavik.util.SocketLog;

public class MessageSender extends SocketWriter {
	@Override
	public void write(Object message) {
		// When not logged in, the message is dropped rather than queued, and a connect is started
		// so later writes can go through.
		if (Session.getInstance().isLoggedIn()) {
			// The message goes down the filter chain, which encodes it and sends it as UTF-8 bytes.
			super.write(message);
		} else {
			SocketLog.info("Message discarded: " + message);
			MoumouSocketManager.getInstance().connect();
		}
	}
}
