/*
 * Passes session events and messages through an ordered list of filters that sits between a fixed
 * head entry and tail entry. The list gives order and index-based insertion, and each entry also
 * keeps prev and next links that ChainNext follows. Session events and incoming messages start at
 * the head and end at the tail, which passes them to the FilterSink given to init. Outgoing writes
 * start at the tail and end at the head, which passes them to Session.onMessage. init must run
 * before addFilter or any fire method.
 */
package com.lorvavik.filter.chain;

import java.util.ArrayList;
import java.util.List;

public class FilterChain {
	/**
	 * After init, head is at index 0 and tail at the last index; filters added later sit between
	 * them.
	 */
	private final List<Entry> filters = new ArrayList<Entry>();

	// New filters are inserted just before the tail entry
	public void addFilter(String name, Filter filter) {
		// For example, after init the list is [head, tail], so sz is 2, prev is head, next is
		// tail, and the entry goes in at index 1; the next add finds sz 3 and lands at index 2,
		// after it. Before init, get(sz - 2) throws IndexOutOfBoundsException.
		checkName(name);
		int sz = filters.size();
		Entry prev = filters.get(sz - 2);
		Entry next = filters.get(sz - 1);
		Entry entry = new Entry(name, filter, prev, next);
		// The links and the list must change together, because events follow the links while the
		// next addFilter call finds its neighbours by list position.
		prev.next = entry;
		next.prev = entry;
		filters.add(sz - 1, entry);
	}

	public boolean containsFilter(String name) {
		for (Entry entry : filters) {
			if (entry.name.equals(name)) {
				return true;
			}
		}
		return false;
	}

	public void fireSessionOpened(Session session) {
		Entry head = filters.get(0);
		callSessionOpened(head, session);
	}

	public void fireSessionClosed(Session session) {
		Entry head = filters.get(0);
		callSessionClosed(head, session);
	}

	public void fireSessionResumed(Session session) {
		Entry head = filters.get(0);
		callSessionResumed(head, session);
	}

	public void fireSessionSuspended(Session session) {
		Entry head = filters.get(0);
		callSessionSuspended(head, session);
	}

	public void fireSessionFlushed(Session session) {
		Entry head = filters.get(0);
		callSessionFlushed(head, session);
	}

	public void fireFilterWrite(Session session, Object msg) {
		Entry tail = filters.get(filters.size() - 1);
		// Writes enter at the tail; callFilterMessage calls each filter's filterWrite.
		callFilterMessage(tail, session, msg);
	}
	
	public void fireFilterMessage(Session session, Object msg) {
		Entry head = filters.get(0);
		// Incoming messages enter at the head; callFilterWrite calls each filter's filterMessage.
		callFilterWrite(head, session, msg);
	}
	
	public void init(FilterSink sink) {
		// No method here removes entries, so these two always remain, which is what the index
		// arithmetic in addFilter relies on.
		Entry head = new Entry("head", new HeadFilter(), null, null);
		Entry tail = new Entry("tail", new TailFilter(sink), head, null);
		head.next = tail;
		filters.add(head);
		filters.add(tail);
	}

	void callSessionOpened(Entry entry, Session session) {
		// Each filter gets its own entry's Next, so anything it forwards goes to that entry's
		// neighbour.
		entry.getFilter().sessionOpened(entry.getView(), session);
	}

	void callSessionClosed(Entry entry, Session session) {
		entry.getFilter().sessionClosed(entry.getView(), session);
	}

	final void callSessionResumed(Entry entry, Session session) {
		entry.getFilter().sessionResumed(entry.getView(), session);
	}

	final void callSessionSuspended(Entry entry, Session session) {
		entry.getFilter().sessionSuspended(entry.getView(), session);
	}

	final void callSessionFlushed(Entry entry, Session session) {
		entry.getFilter().sessionFlushed(entry.getView(), session);
	}

	final void callFilterWrite(Entry entry, Session session, Object msg) {
		entry.getFilter().filterMessage(entry.getView(), session, msg);
	}

	final void callFilterMessage(Entry entry, Session session, Object msg) {
		entry.getFilter().filterWrite(entry.getView(), session, msg);
	}

	private void checkName(String name) {
		// The check runs only with assertions enabled; without them a duplicate name is added, and
		// containsFilter matches the first entry with that name.
		assert !containsFilter(name) : "IoFilterChain has already contains a filter with name " + name;
	}
	
	/**
	 * Inner (non-static) class so that each entry's ChainNext can reach the enclosing chain.
	 */
	class Entry {
		private final String name;
		private final Filter filter;
		private final Filter.Next view;

		/**
		 * The links are package-visible so that addFilter can rewire the neighbouring entries.
		 */
		Entry prev;
		Entry next;

		public Entry(String name, Filter filter, Entry prev, Entry next) {
			this.name = name;
			this.filter = filter;
			// The view is built once per entry and reused for every event.
			this.view = new ChainNext(this, FilterChain.this);
			this.prev = prev;
			this.next = next;
		}

		public Filter getFilter() {
			return filter;
		}

		public Filter.Next getView() {
			return view;
		}
	}
	
	// First entry: outgoing writes end here and are handed to the session
	private class HeadFilter extends FilterAdapter {

		@Override
		public void filterWrite(Filter.Next nextFilter, Session session, Object msg) {
			// The write ends here: the session's onMessage receives it, and nothing is forwarded
			// further.
			session.onMessage(msg);
		}

		@Override
		public void filterMessage(Filter.Next nextFilter, Session session, Object msg) {
			nextFilter.fireMessage(session, msg);
		}

		@Override
		public void sessionOpened(Filter.Next nextFilter, Session session) {
			nextFilter.fireOpened(session);			
		}

		@Override
		public void sessionClosed(Filter.Next nextFilter, Session session) {
			nextFilter.fireClosed(session);
		}

		@Override
		public void sessionResumed(Filter.Next nextFilter, Session session) {
			nextFilter.fireResumed(session);			
		}

		@Override
		public void sessionSuspended(Filter.Next nextFilter, Session session) {
			nextFilter.fireSuspended(session);
		}

		@Override
		public void sessionFlushed(Filter.Next nextFilter, Session session) {
			nextFilter.fireFlushed(session);
		}
	}
	
	// Last entry: session events and incoming messages end here and go to the sink
	private class TailFilter extends FilterAdapter {

		private final FilterSink handler;

		public TailFilter(FilterSink handler) {
			this.handler = handler;
		}

		@Override
		public void filterWrite(Filter.Next nextFilter, Session session, Object msg) {
			// A write started at the tail is forwarded toward the head in the same way as by any
			// other filter.
			nextFilter.fireWrite(session, msg);
		}

		@Override
		public void sessionOpened(Filter.Next nextFilter, Session session) {
			handler.sessionOpened(session);			
		}

		@Override
		public void sessionClosed(Filter.Next nextFilter, Session session) {
			handler.sessionClosed(session);
		}

		@Override
		public void sessionResumed(Filter.Next nextFilter, Session session) {
			handler.sessionResumed(session);			
		}

		@Override
		public void sessionSuspended(Filter.Next nextFilter, Session session) {
			handler.sessionSuspended(session);
		}

		@Override
		public void sessionFlushed(Filter.Next nextFilter, Session session) {
			handler.sessionFlushed(session);
		}

		@Override
		public void filterMessage(Filter.Next nextFilter, Session session, Object msg) {
			// Incoming messages reach the sink through its filterWrite method.
			handler.filterWrite(session, msg);
		}
	}
}
