/*
 * Gives empty bodies for six of the seven SocketEventListener callbacks, so subclasses override
 * only the events they need. onObjectReceived has no body here, so the class is abstract and every
 * subclass must supply it.
 */
package com.selnedor.android.connection.socket;

import com.selnedor.android.connection.socket.nio.NioSocketApi;

public abstract class SocketEventAdapter implements SocketEventListener {

	@Override
	public void onClosed(NioSocketApi DefaultTcpSocket) {

	}

	@Override
	public void onClosedByRemote(NioSocketApi DefaultTcpSocket) {

	}

	@Override
	public void onConnected(NioSocketApi DefaultTcpSocket) {

	}

	@Override
	public void onConnectFailed(NioSocketApi DefaultTcpSocket) {

	}

	@Override
	public void onConnecting(NioSocketApi DefaultTcpSocket) {

	}

	@Override
	public void onDataReceived(NioSocketApi DefaultTcpSocket, byte[] data) {

	}
}
