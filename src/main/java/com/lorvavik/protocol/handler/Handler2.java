package com.lorvavik.protocol.handler;

/**
 * Handlers form a chain: each handle call returns the handler for the next message.
 */
public interface Handler2 {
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
