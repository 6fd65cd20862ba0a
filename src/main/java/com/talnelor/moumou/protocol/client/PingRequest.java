/*
 * Builds an iq get with id c2s1, stamped with the session user id and holding an empty ping
 * element of namespace jabber:iq:ping.
 */
package com.talnelor.moumou.protocol.client;

import com.talnelor.moumou.service.Session;
import com.lorvavik.annotation.Named;
import com.lorvavik.protocol.handler.ProtocolRequest;
import com.lorvavik.xml.XmlDocument;
import com.lorvavik.xml.XmlElement;

@Named(name = "iq")
public class PingRequest extends ProtocolRequest {

	public PingRequest() {
	}

	@Override
	protected void onSend(XmlDocument document, XmlElement root) {
		addHeader(root, "id", "c2s1");
		addHeader(root, "type", "get");
		// The user id is read from the session each time the packet is built.
		addHeader(root, "from", Session.getInstance().getUserId());
		XmlElement query = document.escape("ping");
		addHeader(query, "xmlns", "jabber:iq:ping");
		root.appendChild(query);
	}

}
