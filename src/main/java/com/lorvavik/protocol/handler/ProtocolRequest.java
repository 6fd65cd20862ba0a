/*
 * Builds an outgoing XML document whose root element is named by the subclass's Named annotation.
 * onSend receives the document and the element before the element is set as root, so subclasses
 * fill it first.
 */
package com.lorvavik.protocol.handler;

import com.lorvavik.annotation.Named;
import com.lorvavik.xml.DocumentFactory;
import com.lorvavik.xml.XmlDocument;
import com.lorvavik.xml.XmlElement;

/**
 * 协议定义
 * 
 */
public class ProtocolRequest extends SocketMessage {
	public Object send() {
		XmlDocument doc = DocumentFactory.create();
		XmlElement element = doc.escape(getProtocolName());
		onSend(doc, element);
		doc.setRoot(element);
		return doc;
	}
	
	protected void addHeader(XmlElement root, String attr, String value) {
		// Null values are skipped, so an absent optional header adds no attribute.
		if( value != null ) {
			root.setAttribute(attr, value);
		}
	}
	
	protected void onSend(XmlDocument doc, XmlElement element) {
		
	}
	
	protected String getProtocolName() {
		Class<? extends ProtocolRequest> myCls = this.getClass();
		if(!myCls.isAnnotationPresent(Named.class)) {
			// Reached from send for any subclass that lacks @Named, so such a request cannot be
			// built.
			throw new RuntimeException("Socket protocol name not defined.");
		}
		Named ann = myCls.getAnnotation(Named.class);
		return ann.name();
	}
}
