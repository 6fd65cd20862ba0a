/*
 * Job that adds the codec and parser filters from the shared controller set to a session's chain.
 */
package com.lorvavik.filter.chain;

import com.lorvavik.event.lifecycle.controller.ControllerFactory;
import com.lorvavik.event.lifecycle.controller.ControllerSet;
import com.lorvavik.util.Job;

public class CodecInstaller implements Job {
	
	protected final Session session;
	
	public CodecInstaller(Session session) {
		this.session = session;
	}
	
	@Override
	public void run() {		
		ControllerSet cs = ControllerFactory.getInstance().getControllerSet();
		FilterChain chain = session.getChain();
		// Both filters are inserted before the tail, so incoming messages pass codec then parser,
		// and writes pass them in reverse.
		chain.addFilter("codec", cs.getThird());
		chain.addFilter("parser", cs.getSecond());
	}
}
