/*
 * Wraps one inner socket, by default a BufferedUdpSocket, behind the NioSocketApi interface and
 * tracks a three-state lifecycle from its events. connect moves NOT_STARTED to DIRECT_CONNECTING,
 * and the inner socket's onConnected moves it to DIRECT_CONNECTED. close, a local close, a remote
 * close or a failed connect each move it back to NOT_STARTED. The inner socket reports to an
 * EventForwarder, which updates the state and the send target and then tells the owner's listener,
 * giving this object as the source.
 */
package com.selnedor.android.connection.socket;

import com.selnedor.android.connection.socket.nio.BufferedUdpSocket;
import com.selnedor.android.connection.socket.nio.NioSocketApi;
import com.lorvavik.util.SocketLog;

public class SmartSocket implements NioSocketApi {

	private final SocketEventListener eventListener;
	private final NioSocketApi innerSocket;
	/**
	 * Target of send. It starts as innerSocket, becomes null when that socket reports onClosed,
	 * and is set to the reporting socket on onConnected. While it is null, send drops its data
	 * without notice.
	 */
	protected NioSocketApi activeSocket;

	private enum State {
		NOT_STARTED, DIRECT_CONNECTING, DIRECT_CONNECTED
	}

	/**
	 * Volatile so that a state set inside socket callbacks is visible to callers of canConnect,
	 * isConnected and connect on other threads.
	 */
	private volatile State state = State.NOT_STARTED;
	private String host;

	private int port;

	public SmartSocket(SocketEventListener eventListener) {
		super();
		this.eventListener = eventListener;
		this.innerSocket = createSocket(new EventForwarder());
		this.activeSocket = innerSocket;
	}

	/**
	 * Called from the constructor, so an override runs before a subclass's own field initializers.
	 * The listener passed in is the EventForwarder that keeps state and activeSocket current.
	 */
	protected NioSocketApi createSocket(SocketEventListener eventListener) {

		return new BufferedUdpSocket(eventListener);
	}

	@Override
	public void close() {

		// The state is reset first, so connect is accepted again even if closing the inner socket
		// throws.
		setState(State.NOT_STARTED);
		closeSocket(innerSocket);
	}

	@Override
	public void connect(String url, int port, String scope, String token) {
		// A second connect while connecting or connected is only logged; the host and port from
		// the first call are kept.
		if (state != State.NOT_STARTED) {
			SocketLog.info("SmartSocket is connecting or connected");
		} else {
			this.host = url;
			this.port = port;
			setState(State.DIRECT_CONNECTING);
			this.innerSocket.connect(url, port, scope, token);
		}
	}

	@Override
	public boolean canConnect() {
		return state == State.NOT_STARTED;
	}

	@Override
	public boolean isConnected() {
		return state == State.DIRECT_CONNECTED;
	}

	@Override
	public void send(byte[] data)  {
		if (activeSocket != null) {
			activeSocket.send(data);
		}
	}

	private void closeSocket(NioSocketApi socket) {
		if (socket != null) {
			socket.close();
		}
	}

	/**
	 * Each notify method that changes state does so before calling the listener, so a listener
	 * that calls isConnected or connect during the callback sees the new state.
	 */
	private void notifyClosed() {
		setState(State.NOT_STARTED);
		eventListener.onClosed(this);
	}

	private void notifyClosedByRemote() {
		setState(State.NOT_STARTED);
		eventListener.onClosedByRemote(this);
	}

	private void notifyConnectFailed() {
		setState(State.NOT_STARTED);
		eventListener.onConnectFailed(this);
	}

	/**
	 * Connecting changes no state, because connect has already set DIRECT_CONNECTING.
	 */
	private void notifyConnecting() {
		eventListener.onConnecting(this);
	}

	private void notifyData(byte[] data) {

		eventListener.onDataReceived(this,data);
	}

	private void notifyObject(Object data) {

		eventListener.onObjectReceived(this,data);
	}

	private void notifyConnected() {
		setState(State.DIRECT_CONNECTED);
		eventListener.onConnected(this);
	}

	private void clearActiveSocket(NioSocketApi socket) {
		if (activeSocket == socket) {
			activeSocket = null;
		}
	}

	private void setState(State state) {
		this.state = state;
	}

	/**
	 * This is the listener handed to the inner socket. It keeps state and activeSocket current,
	 * then passes each event on with this SmartSocket as the source instead of the inner socket.
	 */
	private class EventForwarder implements SocketEventListener {

		@Override
		public void onClosed(NioSocketApi socket) {

			clearActiveSocket(socket);
			notifyClosed();
		}

		@Override
		public void onClosedByRemote(NioSocketApi socket) {

			// Unlike onClosed, a remote close leaves activeSocket as it is.
			notifyClosedByRemote();

		}

		@Override
		public void onConnectFailed(NioSocketApi socket) {

			notifyConnectFailed();

		}

		@Override
		public void onConnected(NioSocketApi socket) {
			activeSocket = socket;
			notifyConnected();

		}

		@Override
		public void onConnecting(NioSocketApi socket) {

			notifyConnecting();

		}

		@Override
		public void onDataReceived(NioSocketApi socket, byte[] data) {
			notifyData(data);

		}

		@Override
		public void onObjectReceived(NioSocketApi socket, Object object) {
			notifyObject(object);

		}

	}
}
