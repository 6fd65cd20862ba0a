/*
 * Caches data per URL in a table named with the current user's encoded uid. Each row uses an empty
 * first key, the URL as second key and a constant condition, so each URL maps to one row.
 */
package com.lorvavik.cache;

import com.lorvavik.client.CurrentUser;
import com.lorvavik.datamodel.bean.MobileCacheValue;

public class UrlCache extends BlobCache {
	public UrlCache(CacheHolder dbHolder) {
		super(dbHolder);
	}
	public void put(String url, String json, String checkSum, long checkTime) {
		if(checkTime <= 0) {
			// A duration of zero or less becomes 24*60*60*1000 = 86,400,000.
			checkTime = 24 * 60 * 60 * 1000;
		}
		writeBlob(getTableName(), "", url, "constant_condition" ,json, checkSum, checkTime);
	}

	public MobileCacheValue getCacheValue(String url, boolean expire) {
		return expire 
				? readBlob(getTableName(), "", url, "constant_condition")
				: readBlobIgnoringExpiry(getTableName(), "", url, "constant_condition");
	}

	public String getString(String url, boolean expire) {
		return expire 
				? readChecksum(getTableName(), "", url,  "constant_condition")
				: readChecksum(getTableName(), "", url,  "constant_condition");
	}

	protected String getTableName() {
		// Evaluated on every call, so a change of current user switches tables for the next read
		// or write.
		return "calmebex_url_cache_" + CurrentUser.getInstance().getEncodedUid();
	}
	
}
