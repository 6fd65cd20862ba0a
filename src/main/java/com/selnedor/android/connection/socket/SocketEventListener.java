/*
 * Callbacks a socket uses to report its lifecycle and incoming data; each one passes the reporting
 * socket first. SmartSocket both implements this listener internally and calls one supplied by its
 * owner.
 */
package com.selnedor.android.connection.socket;

import com.selnedor.android.connection.socket.nio.NioSocketApi;

public interface SocketEventListener {

	public void onClosed(NioSocketApi DefaultTcpSocket);

	public void onObjectReceived(NioSocketApi DefaultTcpSocket, Object data);

	public void onDataReceived(NioSocketApi DefaultTcpSocket, byte[] data);

	public void onClosedByRemote(NioSocketApi DefaultTcpSocket);

	public void onConnectFailed(NioSocketApi DefaultTcpSocket);

	public void onConnected(NioSocketApi DefaultTcpSocket);

	public void onConnecting(NioSocketApi DefaultTcpSocket);

}
