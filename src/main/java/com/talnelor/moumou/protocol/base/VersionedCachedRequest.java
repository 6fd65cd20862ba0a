/*
 * After a successful live reply, stores the whole response in CacheManager under cacheKey()
 * whenever its versionNo is absent or differs from the stored version. cacheMaxAge() gives the age
 * passed to writes and the flag passed to reads. Subclasses such as DiskCachedRequest can move the
 * store elsewhere by overriding the three cache methods.
 */
package com.talnelor.moumou.protocol.base;

import com.lorvavik.event.ResponseListener;
import com.lorvavik.cache.CacheManager;
import com.lorvavik.org.json.me.JSONException;
import com.lorvavik.util.JsonUtil;
import com.lorvavik.util.StringUtil;

public abstract class VersionedCachedRequest extends CachedRequest
{
  public VersionedCachedRequest(ResponseListener responseListener)
  {
    super(responseListener);
  }
  
  @Override
  protected void parseBody(String response) throws JSONException {
    String versionBody = JsonUtil.parseObject(response).getString("body");
    String newVal = null;
    String oldVal = readVersion();
    try {
      newVal = JsonUtil.parseObject(versionBody).getString("versionNo");
    } catch (Exception ignored) {
    }
    // cache when the body has no version or its version differs from the cached one
    if (StringUtil.hasValue(versionBody) && (
            StringUtil.isEmpty(newVal) ||
                    !newVal.equals(oldVal)))
      writeCache(response, newVal, cacheMaxAge());
  }
  
  @Override
  protected String readCachedContent() {
    return CacheManager.getInstance().get(cacheKey(), cacheMaxAge() > 0).getContent();
  }
  
  protected void writeCache(String content, String version, long age) {
    CacheManager.getInstance().put(cacheKey(), content, version, age);
  }
  
  protected String readVersion() {
    return CacheManager.getInstance().getString(cacheKey(), cacheMaxAge() > 0);
  }
  
  /**
   * The path is the default key, so two request types sharing a path share a cache entry.
   */
  protected String cacheKey() {
    return getPath();
  }
  
  /**
   * A default age of 0 makes every reader pass false as its second argument.
   */
  protected long cacheMaxAge() {
    return 0;
  }
}
