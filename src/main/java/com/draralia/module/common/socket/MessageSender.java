package com.draralia.module.common.socket;

import com.talnelor.moumou.service.Session;
import com.selnedor.android.connection.socket.SocketWriter;
import com.lorvavik.util.SocketLog;

import java.io.UnsupportedEncodingException;

public class MessageSender extends SocketWriter {
	@Override
	public void write(Object message) {
		// When not logged in, the message is dropped rather than queued, and a connect is started
		// so later writes can go through.
		if (Session.getInstance().isLoggedIn()) {
			try {
				// Messages must be Strings and are sent as UTF-8 bytes.
				super.send(((String)message).getBytes("utf-8"));
			} catch (UnsupportedEncodingException e) {
			}
		} else {
			SocketLog.info("Message discarded: " + message);
			MoumouSocketManager.getInstance().connect();
		}
	}
}
