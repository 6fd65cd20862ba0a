/*
 * Turns socket events into calls on the owning SocketConnection and logs each event except
 * incoming data. A close calls open, a remote close calls close, connected calls resume, a failed
 * connect calls suspend, and connecting calls flush. Received bytes become a String before
 * deliver, while received objects are delivered unchanged.
 */
package com.selnedor.android.connection.socket;

import com.selnedor.android.connection.socket.nio.NioSocketApi;
import com.lorvavik.util.SocketLog;

class SocketEventBridge extends SocketEventAdapter {

	final SocketConnection owner;

	SocketEventBridge(SocketConnection owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClosed(NioSocketApi socket) {

		SocketLog.info(">>>>>>>>>>>> SOCKET EVENT: ON CLOSED <<<<<<<<<<<<<");

		owner.open();
	}

	@Override
	public void onClosedByRemote(NioSocketApi socket) {

		SocketLog.info(">>>>>>>>>>>> SOCKET EVENT: ON CLOSEDBYREMOTE <<<<<<<<<<<<<");

		owner.close();
	}

	@Override
	public void onConnected(NioSocketApi socket) {

		SocketLog.info(">>>>>>>>>>>> SOCKET EVENT: ON CONNECTED <<<<<<<<<<<<<");

		owner.resume();
	}

	@Override
	public void onConnectFailed(NioSocketApi socket) {
		SocketLog.info(">>>>>>>>>>>> SOCKET EVENT: ON CONNECTEDFAILED <<<<<<<<<<<<<");

		owner.suspend();
	}

	@Override
	public void onConnecting(NioSocketApi socket) {
		SocketLog.info(">>>>>>>>>>>> SOCKET EVENT: ON CONNECTING <<<<<<<<<<<<<");
		owner.flush();

	}

	@Override
	public void onDataReceived(NioSocketApi socket, byte[] data) {
		// Decoded with the platform default charset, not a named one.
		String receiving = new String(data);
		owner.deliver(receiving);

	}

	@Override
	public void onObjectReceived(NioSocketApi socket, Object object) {

		owner.deliver(object);

	}

}
