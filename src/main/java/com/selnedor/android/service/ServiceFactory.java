/*
 * Supplies the Android-side components to the client library, building a new one on every call.
 * These are a KeyValueStore cache per name, a SocketConnection, a proxied broadcast target, a
 * ProxyCallbacks controller and a SocketWriter session. Initializer registers an instance with
 * DatabaseManager.
 */
package com.selnedor.android.service;

import com.selnedor.android.cache.KeyValueStore;
import com.selnedor.android.connection.socket.SocketConnection;
import com.selnedor.android.connection.socket.SocketWriter;
import com.selnedor.android.core.ProxyCallbacks;
import com.selnedor.android.core.ProxyHandler;
import com.selnedor.android.core.ProxyTarget;
import com.lorvavik.cache.CacheHolder;
import com.lorvavik.event.lifecycle.controller.Controller;
import com.lorvavik.events.listener.BroadcastTarget;
import com.lorvavik.factory.ComponentFactory;
import com.lorvavik.filter.chain.Connector;
import com.lorvavik.filter.chain.Session;

import java.lang.reflect.Proxy;

public class ServiceFactory extends ComponentFactory {

	@Override
	public CacheHolder createCache(String name) {

		return new KeyValueStore(name);
	}

	@Override
	public Connector createConnector() {

		return new SocketConnection();
	}

	@Override
	public BroadcastTarget createBroadcastTarget() {

		ProxyTarget target = new ProxyTarget();
		ProxyHandler handler = new ProxyHandler(target);

		// getInterfaces returns only the interfaces ProxyTarget declares itself, here
		// BroadcastTarget, so the cast below holds and every call goes through ProxyHandler.
		Object proxy = Proxy.newProxyInstance(target.getClass()
				.getClassLoader(), target.getClass().getInterfaces(), handler);

		return (BroadcastTarget) proxy;
	}

	@Override
	public Controller createController() {

		return new ProxyCallbacks();
	}


	@Override
	public Session createSession() {

		return new SocketWriter();
	}

}
