/*
 * Filter.Next implementation bound to one chain entry; a filter calls it to hand an event to the
 * neighbouring entry without knowing the chain's layout.
 */
package com.lorvavik.filter.chain;

	// Passes events on from an entry: writes go to the previous entry, everything else to the next one
	class ChainNext implements Filter.Next {

		final FilterChain.Entry entry;
		final FilterChain chain;
		
		ChainNext(FilterChain.Entry entry, FilterChain chain) {
			this.entry = entry;
			this.chain = chain;
		}
		
		@Override
		public void fireWrite(Session session, Object message) {
			// The head filter ends writes without forwarding them, so the head's null prev is
			// never followed.
			FilterChain.Entry pp = entry.prev;
			chain.callFilterMessage(pp, session, message);
		}

		@Override
		public void fireOpened(Session session) {
			FilterChain.Entry np = entry.next;
			chain.callSessionOpened(np, session);
		}

		@Override
		public void fireClosed(Session session) {
			FilterChain.Entry np = entry.next;
			chain.callSessionClosed(np, session);			
		}

		@Override
		public void fireResumed(Session session) {
			FilterChain.Entry np = entry.next;
			chain.callSessionResumed(np, session);
		}

		@Override
		public void fireSuspended(Session session) {
			FilterChain.Entry np = entry.next;
			chain.callSessionSuspended(np, session);
		}

		@Override
		public void fireFlushed(Session session) {
			FilterChain.Entry np = entry.next;
			chain.callSessionFlushed(np, session);
		}

		@Override
		public void fireMessage(Session session, Object msg) {
			// The tail filter hands incoming messages to the sink instead of forwarding them, so
			// the tail's null next is never reached.
			final FilterChain.Entry np = entry.next;								
			chain.callFilterWrite(np, session, msg);
		}
	}
