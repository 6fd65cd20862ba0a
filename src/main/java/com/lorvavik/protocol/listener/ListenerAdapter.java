/*
 * Wraps a ListenerBase as a ValueCallback, casting each received value to StateListener and
 * passing it to the owner's onEvent.
 */
package com.lorvavik.protocol.listener;

import com.lorvavik.event.StateListener;
import com.lorvavik.util.ValueCallback;

/**
 * 用于消息分发的{@link com.lorvavik.protocol.listener.ListenerBase}适配器
 * 
 */
class ListenerAdapter implements ValueCallback{
	final ListenerBase owner;	
	
	ListenerAdapter(final ListenerBase owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Object value) {
		// The cast happens before dispatch's try block, so a value of another type throws
		// ClassCastException to the caller.
		dispatch((StateListener) value);
	}
	
	public void dispatch(StateListener event) {
		try {
			owner.onEvent(event);
		}catch(Exception ex) {
			//a handler error shouldn't affect application
		}
	}
}
