/*
 * Base for filters that override only the events they change. Every default forwards through the
 * given Next, so a subclass that overrides nothing leaves the chain's behaviour unchanged.
 */
package com.lorvavik.filter.chain;

/**
 * Filter that passes every event on unchanged.
 */
public abstract class FilterAdapter implements Filter {

	@Override
	public void filterWrite(Next nextFilter, Session session, Object msg) {
		// A forwarded write goes to the previous entry, toward the session; the other defaults go
		// to the next entry, toward the sink.
		nextFilter.fireWrite(session, msg);
	}

	@Override
	public void sessionOpened(Next nextFilter, Session session) {
		nextFilter.fireOpened(session);
	}

	@Override
	public void sessionClosed(Next nextFilter, Session session) {
		nextFilter.fireClosed(session);
	}

	@Override
	public void sessionResumed(Next nextFilter, Session session) {
		nextFilter.fireResumed(session);
	}

	@Override
	public void sessionSuspended(Next nextFilter, Session session) {
		nextFilter.fireSuspended(session);
	}

	@Override
	public void sessionFlushed(Next nextFilter, Session session) {
		nextFilter.fireFlushed(session);
	}

	@Override
	public void filterMessage(Next nextFilter, Session session, Object msg) {
		nextFilter.fireMessage(session, msg);
	}
}
