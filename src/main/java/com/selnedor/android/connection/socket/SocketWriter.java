/*
 * Session that writes outgoing messages to the shared Connector instance. Byte arrays go out
 * unchanged and Strings go out as UTF-8 bytes; any other type is ignored.
 */
package com.selnedor.android.connection.socket;

import com.lorvavik.filter.chain.Connector;
import com.lorvavik.filter.chain.Session;

import java.io.UnsupportedEncodingException;

public class SocketWriter extends Session {

	@Override
	public void onMessage(Object o) {
		if (o instanceof byte[]) {
			Connector.getInstance().send((byte[]) o);
		} else if (o instanceof String) {
			try {
				Connector.getInstance().send(((String) o).getBytes("utf-8"));
			} catch (UnsupportedEncodingException encodingE) {

			}
		}
	}

}
