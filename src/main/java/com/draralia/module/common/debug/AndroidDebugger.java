/*
 * Forwards each line that Smack's Android debugger logs to an optional app listener, on top of the
 * normal output. FACTORY builds one debugger per connection. The listener is static, so all of
 * them share it, and it may be set or cleared from any thread.
 */
package com.draralia.module.common.debug;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.debugger.SmackDebugger;
import org.jivesoftware.smack.debugger.SmackDebuggerFactory;

/**
 * Smack's AndroidDebugger that also hands every log line to one static listener.
 */
public class AndroidDebugger extends org.jivesoftware.smackx.debugger.android.AndroidDebugger {

	public interface DebugListener {
		void onLog(String message);
	}

	/**
	 * Creates this debugger for a connection; set as the connection's debugger factory.
	 */
	public static final SmackDebuggerFactory FACTORY = new SmackDebuggerFactory() {
		@Override
		public SmackDebugger create(XMPPConnection connection) {
			return new AndroidDebugger(connection);
		}
	};

	/**
	 * volatile so that a listener set on one thread is seen by connections logging on other
	 * threads.
	 */
	private static volatile DebugListener debugListener;

	public AndroidDebugger(XMPPConnection connection) {
		super(connection);
	}

	public static void setDebugerListener(DebugListener listener) {
		debugListener = listener;
	}

	@Override
	protected void log(String logMessage) {
		super.log(logMessage);
		// Read once into a local, so a listener cleared between the check and the call cannot
		// cause a NullPointerException.
		DebugListener listener = debugListener;
		if (listener != null) {
			listener.onLog(logMessage);
		}
	}

	@Override
	protected void log(String logMessage, Throwable throwable) {
		// The throwable goes only to the superclass; the listener gets the message alone.
		super.log(logMessage, throwable);
		DebugListener listener = debugListener;
		if (listener != null) {
			listener.onLog(logMessage);
		}
	}
}
