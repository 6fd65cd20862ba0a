/*
 * Keeps one static map from protocol name to handler class, shared by every registry. Lookups
 * lower-case the name, so only lower-case keys can be found, and a null name throws
 * NullPointerException.
 */
package com.lorvavik.protocol;

import com.lorvavik.protocol.handler.BaseHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议注册表基类
 * 
 */
public abstract class ProtocolRegistry {
	protected static final Map<String, Class<? extends BaseHandler>> protocols = new HashMap<String, Class<? extends BaseHandler>>();
	public abstract void registerProtocol(Class<? extends BaseHandler> handler);
	
	public static Class<? extends BaseHandler> getProtocol(String protocol) {
		return protocols.get(protocol.toLowerCase());
	}
}
