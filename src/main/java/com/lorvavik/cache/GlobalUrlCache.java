package com.lorvavik.cache;

/**
 * 全局URL缓存类
 * 
 */
public class GlobalUrlCache extends UrlCache{

	public GlobalUrlCache(CacheHolder cacheHolder) {
		super(cacheHolder);
	}
	
	/**
	 * Fixed table name, so entries are shared across users rather than per-user as in UrlCache.
	 */
	@Override
	protected String getTableName() {
		return "calmebex_url_cache_global";
	}
}
