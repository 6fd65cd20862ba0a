/*
 * Hands out the client core's components from whichever ClientServices is active: the one given to
 * setServices, or else the ComponentFactory from setFactory. All state is static, so the singleton
 * and any subclass instance see the same registrations. Setting either one at any time changes
 * what later calls return.
 */
package com.lorvavik.client.core;

import com.lorvavik.cache.CacheHolder;
import com.lorvavik.event.lifecycle.controller.Controller;
import com.lorvavik.event.lifecycle.controller.ControllerSet;
import com.lorvavik.events.listener.BroadcastTarget;
import com.lorvavik.factory.ComponentFactory;
import com.lorvavik.filter.chain.Connector;
import com.lorvavik.filter.chain.FilterChain;
import com.lorvavik.filter.chain.Session;
import com.lorvavik.xml.XmlDocument;
import com.lorvavik.xml.XmlParser;

/**
 * Service locator of the client core. The services registered with setServices (the app's own)
 * answer first; without them the default factory does.
 */
public class DatabaseManager {
	private static final DatabaseManager INSTANCE = new DatabaseManager();
	private static ComponentFactory factory;
	private static ClientServices services;

	public static DatabaseManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Protected so that a subclass can be created; a subclass still reads the shared static
	 * fields.
	 */
	protected DatabaseManager() {
	}

	public static boolean hasFactory() {
		return factory != null;
	}

	public static void setFactory(ComponentFactory componentFactory) {
		factory = componentFactory;
	}

	public static void setServices(ClientServices clientServices) {
		services = clientServices;
	}

	/**
	 * The services registered with setServices; null when none were.
	 */
	public static ClientServices getServices() {
		return services;
	}

	private static ClientServices current() {
		// With neither one registered this returns null, and every getter below then throws a
		// NullPointerException. hasFactory lets callers check the factory first.
		return services != null ? services : factory;
	}

	public FilterChain getDialogManager() {
		return current().getDialogManager();
	}

	/**
	 * Each getter forwards to a differently named method. getConnector maps to getSessionManager,
	 * getSession to getDataProvider, newDocument to getObserverList and getXmlParser to
	 * getStateNotifier.
	 */
	public Connector getConnector() {
		return current().getSessionManager();
	}

	public Session getSession() {
		return current().getDataProvider();
	}

	public BroadcastTarget getRoomStore() {
		return current().getRoomStore();
	}

	public ControllerSet getSettings() {
		return current().getSettings();
	}

	public XmlDocument newDocument() {
		return current().getObserverList();
	}

	public XmlParser getXmlParser() {
		return current().getStateNotifier();
	}

	public CacheHolder openDatabase(String name) {
		return current().getPage(name);
	}

	public Controller getNavigator() {
		return current().getNavigator();
	}
}
