/*
 * A URL cache whose rows live in one fixed table shared by all users, instead of the per-user
 * table that UrlCache names.
 */
package com.lorvavik.cache;

import com.lorvavik.datamodel.bean.MobileCacheValue;

/**
 * 全局URL缓存类
 * 
 */
public class GlobalUrlCache extends UrlCache{

	public GlobalUrlCache(CacheHolder cacheHolder) {
		super(cacheHolder);
	}
	
	@Override
	protected String getTableName() {
		return "calmebex_url_cache_global";
	}

	public MobileCacheValue get(String url, boolean expire) {
		return getCacheValue(url, expire);
	}
}
