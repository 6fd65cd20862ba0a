/*
 * SmartSocket whose underlying NIO socket is a SmackSocket, so the connection runs over XMPP with
 * the same event listener.
 */
package com.draralia.module.common.socket;

import com.selnedor.android.connection.socket.SmartSocket;
import com.selnedor.android.connection.socket.SocketEventListener;
import com.selnedor.android.connection.socket.nio.NioSocketApi;

public class MoumouSmartSocket extends SmartSocket {
	public MoumouSmartSocket(SocketEventListener listener) {
		super(listener);
	}

	@Override
	protected NioSocketApi createSocket(SocketEventListener listener) {
		return new SmackSocket(listener);
	}
}
