/*
 * Implements ClientServices as a factory. Four getters return fixed implementations, and five
 * delegate to abstract create methods that a platform subclass supplies. Every getter returns a
 * new instance on each call, unless a subclass's create method hands back a shared one, so two
 * callers never share what these getters return.
 */
package com.lorvavik.factory;

import com.lorvavik.cache.CacheHolder;
import com.lorvavik.client.core.ClientServices;
import com.lorvavik.filter.chain.Connector;
import com.lorvavik.filter.chain.FilterChain;
import com.lorvavik.filter.chain.Session;
import com.lorvavik.event.lifecycle.controller.Controller;
import com.lorvavik.event.lifecycle.controller.ControllerSet;
import com.lorvavik.events.listener.BroadcastTarget;
import com.lorvavik.xml.SaxXmlParser;
import com.lorvavik.xml.XmlDocument;
import com.lorvavik.xml.XmlParser;
import com.lorvavik.xml.node.DocumentNode;
import com.lorvavik.xml.protocol.XmlConverterFactory;

public abstract class ComponentFactory implements ClientServices {
	@Override
	public FilterChain getDialogManager() {
		// A new chain has no entries, so its owner must call init before adding filters or firing
		// events.
		return new FilterChain();
	}
	@Override
	public XmlDocument getObserverList() {
		return new DocumentNode();
	}
	@Override
	public XmlParser getStateNotifier() {
		return new SaxXmlParser();
	}
	@Override
	public ControllerSet getSettings() {
		return new XmlConverterFactory();
	}

	/**
	 * The platform parts: each getter below builds its component with these.
	 */
	public abstract CacheHolder createCache(String name);

	public abstract Connector createConnector();

	public abstract BroadcastTarget createBroadcastTarget();

	public abstract Controller createController();

	public abstract Session createSession();

	@Override
	public CacheHolder getPage(String url) {
		// The url is passed through unchanged as the cache name.
		return createCache(url);
	}
	@Override
	public Connector getSessionManager() {
		return createConnector();
	}
	@Override
	public BroadcastTarget getRoomStore() {
		return createBroadcastTarget();
	}
	@Override
	public Controller getNavigator() {
		return createController();
	}
	@Override
	public Session getDataProvider() {
		return createSession();
	}
}
