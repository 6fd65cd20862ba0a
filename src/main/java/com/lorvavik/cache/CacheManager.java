/*
 * A process-wide singleton that opens one database through DatabaseManager. It routes URL put and
 * get calls to that database's per-user UrlCache and hands out the global data, user data and
 * global URL caches directly.
 */
package com.lorvavik.cache;

import com.lorvavik.client.core.DatabaseManager;
import com.lorvavik.datamodel.bean.MobileCacheValue;

public class CacheManager {
	private static final CacheManager INSTANCE = new CacheManager();
	public static CacheManager getInstance() {
		return INSTANCE;
	}
	/**
	 * Set while INSTANCE is built during class initialization, so the database opens on the first
	 * use of CacheManager.
	 */
	private final CacheHolder storage = DatabaseManager.getInstance().openDatabase("storage_calmebex.db");
	private CacheManager() {
		
	}
	public void put(String url, String json, String checkSum, long checkTime) {
		storage.getUrlCache().put(url, json, checkSum, checkTime);
	}
	/**
	 * When expire is true, expired rows are skipped; when false, a stored row is returned even
	 * after its expiry.
	 */
	public MobileCacheValue get(String url, boolean expire) {
		return storage.getUrlCache().getCacheValue(url, expire);
	}
	public String getString(String url, boolean expire) {
		return storage.getUrlCache().getString(url, expire);
	}
	public GlobalDataCache getGlobalData() {
		return storage.getGlobalDataCache();
	}
	public UserDataCache getUserData() {
		return storage.getUserDataCache();
	}
	public GlobalUrlCache getGlobalUrlCache() {
		return storage.getGlobalUrlCache();
	}
}
