/*
 * Receiver at the end of a filter chain; the tail filter calls it with session events and incoming
 * messages.
 */
package com.lorvavik.filter.chain;

public interface FilterSink {

	void sessionOpened(Session session);
	void sessionClosed(Session session);
	void filterWrite(Session session, Object msg);
	void sessionResumed(Session session);
	void sessionSuspended(Session session);
	void sessionFlushed(Session session);
}
