/*
 * Builds an iq set request with id auth2 carrying a jabber:iq:auth query with the username,
 * password and a fixed resource of web.
 */
package com.talnelor.moumou.protocol.client;

import com.lorvavik.annotation.Named;
import com.lorvavik.protocol.handler.ProtocolRequest;
import com.lorvavik.xml.XmlDocument;
import com.lorvavik.xml.XmlElement;

@Named(name="iq")
public class AuthRequest extends ProtocolRequest {
	private String username;
	private String password;

	public AuthRequest(String username, String password) {
		this.username = username;
		this.password = password;
	}

	@Override
	protected void onSend(XmlDocument document, XmlElement root) {
		addHeader(root, "id", "auth2");
		addHeader(root, "type", "set");
		// The query element is attached to the root before its children are filled in, and all
		// three values go in as element text.
		XmlElement query = document.escape("query");
		addHeader(query, "xmlns", "jabber:iq:auth");
		root.appendChild(query);
		query.appendChild(document.escape("username").withText(username));
		query.appendChild(document.escape("password").withText(password));
		query.appendChild(document.escape("resource").withText("web"));
	}

	/**
	 * The built XML document, written to the connector as is.
	 */
	public Object getPayload() {
		return send();
	}

}
