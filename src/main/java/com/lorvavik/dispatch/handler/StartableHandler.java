package com.lorvavik.dispatch.handler;

/**
 * Something written through the filter chain that starts when the controller sees it; every
 * Handler2 is one.
 */
public interface StartableHandler {
	public void start();
}
