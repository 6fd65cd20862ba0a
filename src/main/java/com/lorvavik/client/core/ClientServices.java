package com.lorvavik.client.core;

import com.lorvavik.event.lifecycle.controller.Controller;
import com.lorvavik.event.lifecycle.controller.ControllerSet;
import com.lorvavik.xml.XmlDocument;
import com.lorvavik.xml.XmlParser;
import com.lorvavik.events.listener.BroadcastTarget;
import com.lorvavik.cache.CacheHolder;
import com.lorvavik.filter.chain.Connector;
import com.lorvavik.filter.chain.FilterChain;
import com.lorvavik.filter.chain.Session;

/**
 * Lookup point for shared services. Go by the return type: getRoomStore returns a BroadcastTarget
 * and getSessionManager a Connector.
 */
public interface ClientServices {

    Controller getNavigator();

    ControllerSet getSettings();

    Session getDataProvider();

    BroadcastTarget getRoomStore();

    XmlDocument getObserverList();

    XmlParser getStateNotifier();

    Connector getSessionManager();

    CacheHolder getPage(String url);

    FilterChain getDialogManager();
}
