/*
 * Keeps one shared connector, taken from DatabaseManager on the first getInstance call together
 * with the Session. It forwards written and delivered messages and the lifecycle calls (open,
 * close, suspend, resume, flush) to that Session. Subclasses do the socket work in onConnect, send
 * and closeSocket.
 */
package com.lorvavik.filter.chain;

import com.lorvavik.client.core.DatabaseManager;

/**
 * Base class for connecting to a server.
 */
public abstract class Connector {
	private static Connector instance;
	
	private String host;
	private int port;
	private Session session;

	public static Connector getInstance() {
		if (instance == null) {
			instance = DatabaseManager.getInstance().getConnector();
			// The session must be set before installCodec runs, because the codec installer is
			// built on getSession().
			instance.session = DatabaseManager.getInstance().getSession();
			instance.installCodec();
		}
		return instance;
	}

	/**
	 * Connects to server
	 * 
	 * @param host
	 *            server host or IP address
	 * @param port
	 *            server port
	 */
	public void connect(String host, int port, String uriTemplate, String context) {
		this.host = host;
		this.port = port;
		onConnect(host, port, uriTemplate, context);
	}

	/**
	 * Connects to server
	 */
	protected abstract void onConnect(String host, int port, String uriTemplate, String context);

	public abstract boolean isConnected();

	public abstract boolean isClosed();

	public abstract void send(byte[] data);
	public Session getSession() {
		return session;
	}
	public void write(Object msg) {
		session.write(msg);
	}
	/**
	 * Each lifecycle method only signals the Session; no socket state is changed here.
	 */
	public void open() {
		session.opened();
	}
	public void close() {
		session.closed();
	}
	public void suspend() {
		session.suspended();
	}
	public void resume() {
		session.resumed();
	}
	public void flush() {
		session.flushed();
	}
	public void deliver(Object msg) {
		session.fireMessage(msg);
	}
	
	public abstract void closeSocket();
	
	protected void installCodec() {
		CodecInstaller ci = new CodecInstaller(getSession());
		ci.run();
	}
}
