/*
 * Builds an iq get request with id historymsg asking for message history by friend id and message
 * id, inside a query of namespace jabber:iq:historymsg.
 */
package com.talnelor.moumou.protocol.client;

import com.lorvavik.annotation.Named;
import com.lorvavik.protocol.handler.ProtocolRequest;
import com.lorvavik.xml.XmlDocument;
import com.lorvavik.xml.XmlElement;

@Named(name="iq")
public class HistoryMessageRequest extends ProtocolRequest {
	String friendId;
	String messageId;
	public HistoryMessageRequest(String friendId,String messageId) {
		this.friendId = friendId;
		this.messageId = messageId;
	}

	@Override
	protected void onSend(XmlDocument document, XmlElement root) {
		addHeader(root, "id", "historymsg");
		addHeader(root, "type", "get");
		XmlElement queryElement = document.escape("query");
		addHeader(queryElement, "xmlns", "jabber:iq:historymsg");
		root.appendChild(queryElement);
		queryElement.appendChild(document.escape("friendid").withText(friendId));
		queryElement.appendChild(document.escape("msgid").withText(messageId));
		// The maximum message count is fixed at 50 for each request.
		queryElement.appendChild(document.escape("maxmsg").withText("50"));
	}
}
