/*
 * Adapts an NioSocketApi to the Connector contract: Connector calls go straight to the socket, and
 * socket events come back through a SocketEventBridge that holds this connection. By default the
 * socket is a SmartSocket. createSocket runs inside the constructor, so overrides run before
 * subclass fields are set.
 */
package com.selnedor.android.connection.socket;

import com.selnedor.android.connection.socket.nio.NioSocketApi;
import com.lorvavik.filter.chain.Connector;

public class SocketConnection extends Connector {

	protected final NioSocketApi socket;

	public SocketConnection() {

		socket = createSocket(createEventListener());
	}

	@Override
	public void closeSocket() {
		socket.close();
	}

	@Override
	public boolean isConnected() {
		return socket.isConnected();
	}

	@Override
	public boolean isClosed() {

		// Reports closed whenever the socket will accept a new connect. For SmartSocket that means
		// state NOT_STARTED, so this is also true before the first connect.
		return socket.canConnect();
	}

	@Override
	public void send(byte[] data)  {

		socket.send(data);
	}

	@Override
	protected void onConnect(String url, int port, String scope, String token) {
		socket.connect(url, port, scope, token);
	}

	private SocketEventListener createEventListener() {

		return new SocketEventBridge(this);
	}

	protected NioSocketApi createSocket(SocketEventListener eventListener) {

		return new SmartSocket(eventListener);
	}
}
