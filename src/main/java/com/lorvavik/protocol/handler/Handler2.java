package com.lorvavik.protocol.handler;

import com.lorvavik.dispatch.handler.StartableHandler;

/**
 * Handlers form a chain: each handle call returns the handler for the next message.
 */
public interface Handler2 extends StartableHandler {
	/**
	 * Notify message arrival
	 * 
	 * @param obj the received message
	 * @return the handler for the following message
	 */
	public Handler2 handle(Object obj);
	
	/**
	 * Starts the handler.
	 */
	public void start();
}
