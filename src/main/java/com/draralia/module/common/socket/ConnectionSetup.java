/*
 * Installs the base codec on a session, then adds the app's filters to its chain in order: the
 * controller set's first filter as socket_cache when there is one, then ClientMessageInterceptor,
 * then ConfirmInterceptor.
 */
package com.draralia.module.common.socket;

import com.lorvavik.event.lifecycle.controller.ControllerFactory;
import com.lorvavik.event.lifecycle.controller.ControllerSet;
import com.lorvavik.filter.chain.CodecInstaller;
import com.lorvavik.filter.chain.Filter;
import com.lorvavik.filter.chain.FilterChain;
import com.lorvavik.filter.chain.Session;

public class ConnectionSetup extends CodecInstaller {

	public ConnectionSetup(Session iosession){
		super(iosession);
	}

	@Override
	public void run() {
		// super.run comes first, so the codec is in place before these filters are added.
		super.run();
		ControllerSet set = ControllerFactory.getInstance().getControllerSet();
		FilterChain chain = session.getChain();
		Filter socketCacheFilter = set.getFirst();
		if(socketCacheFilter != null){
			chain.addFilter("socket_cache",socketCacheFilter);
		}
		chain.addFilter("send_login_packet", new ClientMessageInterceptor());
		chain.addFilter("msg_callback", new ConfirmInterceptor());
	}
}
