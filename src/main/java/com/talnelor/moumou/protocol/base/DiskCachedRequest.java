/*
 * Keeps versioned responses in CacheManager's global URL cache instead of the default store that
 * VersionedCachedRequest uses. Reads, writes and version lookups all use cacheKey(). The readers
 * pass cacheMaxAge() > 0 as their second argument, which is false with the default age of 0.
 */
package com.talnelor.moumou.protocol.base;

import com.lorvavik.event.ResponseListener;
import com.lorvavik.cache.CacheManager;

public abstract class DiskCachedRequest extends VersionedCachedRequest {
  public DiskCachedRequest(ResponseListener responseListener)
  {
    super(responseListener);
  }
  
  @Override
  protected String readCachedContent() {
    return CacheManager.getInstance().getGlobalUrlCache().get(cacheKey(), cacheMaxAge() > 0).getContent();
  }
  
  @Override
  protected void writeCache(String content, String version, long age) {
    CacheManager.getInstance().getGlobalUrlCache().put(cacheKey(), content, version, age);
  }
  
  @Override
  protected String readVersion() {
    return CacheManager.getInstance().getGlobalUrlCache().getString(cacheKey(), cacheMaxAge() > 0);
  }
}
