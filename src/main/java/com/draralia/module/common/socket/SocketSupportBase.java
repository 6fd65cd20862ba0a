/*
 * Abstract service factory supplying the socket pieces: a SocketConnector as session manager, a
 * ProtocolRegistry as navigator and a MessageSender as data provider. Each getter builds a new
 * object on every call.
 */
package com.draralia.module.common.socket;

import com.talnelor.moumou.protocol.registry.ProtocolRegistry;
import com.selnedor.android.service.ServiceFactory;
import com.lorvavik.event.lifecycle.controller.Controller;
import com.lorvavik.filter.chain.Connector;
import com.lorvavik.filter.chain.Session;
import com.draralia.module.common.system_application_module.client.AppClient;

public abstract class SocketSupportBase extends ServiceFactory implements AppClient {
	@Override
	public Connector getSessionManager() {
		return new SocketConnector();
	}

	@Override
	public Controller getNavigator(){
		return new ProtocolRegistry();
	}

	@Override
	public Session getDataProvider(){
		return new MessageSender();
	}
}
