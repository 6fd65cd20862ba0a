/*
 * Contract for one stage of a filter chain. Each of the seven callbacks receives a Next to pass
 * the event on, and a filter that does not call it stops the event at that stage.
 */
package com.lorvavik.filter.chain;

/**
 * Defines interface of filters
 */
public interface Filter {

	void filterWrite(Next nextFilter, Session session, Object message);
	void sessionOpened(Next nextFilter, Session session);
	void sessionClosed(Next nextFilter, Session session);
	void filterMessage(Next nextFilter, Session session, Object message);
	void sessionResumed(Next nextFilter, Session session);
	void sessionSuspended(Next nextFilter, Session session);
	void sessionFlushed(Next nextFilter, Session session);

	/**
	 * The chain supplies one per entry; fireWrite goes toward the head, and every other call goes
	 * toward the tail.
	 */
	interface Next {
		void fireWrite(Session session, Object msg);
		void fireOpened(Session session);
		void fireClosed(Session session);
		void fireMessage(Session session, Object msg);
		void fireResumed(Session session);
		void fireSuspended(Session session);
		void fireFlushed(Session session);
	}	
}
