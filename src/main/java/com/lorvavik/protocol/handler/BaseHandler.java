/*
 * A handler that processes one XML element, then returns the chained next handler if one was set.
 * Otherwise it calls onComplete and returns itself. Starting it subscribes it to state events.
 */
package com.lorvavik.protocol.handler;

import com.lorvavik.protocol.listener.ListenerBase;
import com.lorvavik.xml.XmlElement;

public abstract class BaseHandler extends ListenerBase implements Handler2{
	
	@Override
	public Handler2 handle(Object obj) {
		Handler2 returnHandler = this;
		// Anything that is not an XmlElement fails this cast with ClassCastException.
		process((XmlElement)obj);
		if(next != null) {
			returnHandler = next;
		}
		else {
			onComplete();
		}
		return returnHandler;
	}
	protected void onComplete() {
	}
	
	protected abstract void process(XmlElement e);
	
	@Override
	public void start() {
		subscribe();
	}
	
	Handler2 next;
	protected void process(Handler2 next) {
		this.next = next;
	}
}
