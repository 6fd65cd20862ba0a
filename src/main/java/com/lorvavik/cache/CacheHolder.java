/*
 * An abstract query service that owns one instance of each of the four cache classes. Each cache
 * is built with this holder as its query service, so all four send their SQL to the same database.
 */
package com.lorvavik.cache;

import com.lorvavik.client.query.QueryService;

/**
 * Holds the cache tables of one database.
 * 
 */
public abstract class CacheHolder implements QueryService {
	private final UrlCache urlCache = new UrlCache(this);
	private final GlobalDataCache globalDataCache = new GlobalDataCache(this);
	private final UserDataCache userDataCache = new UserDataCache(this);
	private final GlobalUrlCache globalUrlCache = new GlobalUrlCache(this);
	public UrlCache getUrlCache() {
		return urlCache;
	}
	public GlobalUrlCache getGlobalUrlCache() {
		return globalUrlCache;
	}
	public GlobalDataCache getGlobalDataCache() {
		return globalDataCache;
	}
	public UserDataCache getUserDataCache() {
		return userDataCache;
	}
}
