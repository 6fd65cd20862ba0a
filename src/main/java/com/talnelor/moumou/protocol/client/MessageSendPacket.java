/*
 * Turns a chat message into a message packet addressed to its recipient, with the body and uuid as
 * child elements. The message object is kept so callers can retrieve it through getMessage.
 */
package com.talnelor.moumou.protocol.client;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.service.Session;
import com.lorvavik.annotation.Named;
import com.lorvavik.protocol.handler.ProtocolRequest;
import com.lorvavik.xml.XmlDocument;
import com.lorvavik.xml.XmlElement;

@Named(name="message")
public class MessageSendPacket extends ProtocolRequest{
	private final MoumouMessage message;
	public MessageSendPacket(MoumouMessage message) {
		this.message = message;
	}
	
	/**
	 * The fromnickname attribute holds the session's user name, read at send time. body and
	 * uuid come from the message.
	 */
	@Override
	protected void onSend(XmlDocument document, XmlElement root) {
		addHeader(root, "to", this.message.getTo());
		addHeader(root, "fromnickname", Session.getInstance().getUsername());
		root.appendChild(document.escape("body").withText(this.message.getBody()));
		root.appendChild(document.escape("uuid").withText(this.message.getUuid()));
	}
	
	/**
	 * Returns the same object passed to the constructor, not a copy.
	 */
	public MoumouMessage getMessage() {
		return message;
	}

}
