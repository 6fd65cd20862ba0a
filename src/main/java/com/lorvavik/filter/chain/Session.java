/*
 * Base for connections that send every event through their own filter chain. Incoming messages and
 * state changes travel from head to tail into the ControllerFactory sink, while write sends a
 * message from tail to head until the head calls the subclass's onMessage.
 */
package com.lorvavik.filter.chain;

import com.lorvavik.client.core.DatabaseManager;
import com.lorvavik.event.lifecycle.controller.ControllerFactory;

/**
 * Represents a connection session and drives its filter chain.
 */
public abstract class Session {

	private final FilterChain chain;
	
	public Session() {
		// The chain is obtained and initialised with ControllerFactory as its sink before the
		// subclass constructor body runs.
		chain = DatabaseManager.getInstance().getDialogManager();
		chain.init(ControllerFactory.getInstance());
	}

    public void opened() {
    	chain.fireSessionOpened(this);
    }
    
    public abstract void onMessage(Object msg);
    
    public void fireMessage(Object msg) {
    	chain.fireFilterMessage(this, msg);
    }
    
    public void closed() {
    	chain.fireSessionClosed(this);
    }

    public void resumed() {
    	chain.fireSessionResumed(this);
    }

    public void write(Object msg) {
    	chain.fireFilterWrite(this, msg);
    }

    public void suspended() {
    	chain.fireSessionSuspended(this);
    }
    
    public void flushed() {
    	chain.fireSessionFlushed(this);
    }
    
    public FilterChain getChain() {
    	return chain;
    }
}
