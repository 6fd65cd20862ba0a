/*
 * Connection type that builds the socket stack, a MoumouSmartSocket over a SmackSocket, and
 * installs the codec and the app's filters on its session through ConnectionSetup.
 */
package com.draralia.module.common.socket;

import com.selnedor.android.connection.socket.SocketConnection;
import com.selnedor.android.connection.socket.SocketEventListener;
import com.selnedor.android.connection.socket.nio.NioSocketApi;

public class SocketConnector extends SocketConnection {

	@Override
	protected NioSocketApi createSocket(SocketEventListener listener) {
		return new MoumouSmartSocket(listener);
	}

	@Override
	protected void installCodec() {
		ConnectionSetup codec = new ConnectionSetup(getSession());
		codec.run();
	}
}
