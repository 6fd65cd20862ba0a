/*
 * Stores string data with a checksum and an expiry time in rows keyed by three ids, building SQL
 * as strings and running it through the inherited execute and getQueryService. Every public method
 * calls ensureTable first, so a BlobTableCreator has created the table before any REPLACE or
 * SELECT touches it. Data and checksums go through encode on write and decode on read, and key
 * strings go through escapeLiteral. Reads either keep only rows whose expiredTime is greater than
 * Clock.now() or ignore expiry altogether.
 */
package com.lorvavik.cache;

import com.lorvavik.time.Clock;
import com.lorvavik.datamodel.bean.MobileCacheValue;
import com.lorvavik.util.Job;
import com.lorvavik.util.StringUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BlobCache extends CacheBase{
	/**
	 * Static, so every BlobCache instance shares it; entries are bare table names, with no
	 * database source in the key.
	 */
	private static final Set<String> ensuredTables = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	public BlobCache(CacheHolder dbHolder) {
		super(dbHolder);
	}
	private void runOnce(String tableName, Job job) {
		if(!ensuredTables.contains(tableName)) {
			// The job runs before the name is recorded, so if it throws, the name stays absent and
			// the next call tries again.
			job.run();
			ensuredTables.add(tableName);
		}
	}
	// doubles single quotes so a key can be placed inside an SQL string literal
	private static String escapeLiteral(String value) {
		// A null key stays null and is then concatenated as the text null; for example, O'Neil
		// becomes O''Neil.
		return value == null ? null : value.replace("'", "''");
	}
	private MobileCacheValue readBlobRow(String selectSql) {
		List<Map<String, String>> cacheList = getQueryService().query(selectSql);
		if( cacheList == null || cacheList.isEmpty() ) {
			// A missing row gives an empty MobileCacheValue, not null.
			return new MobileCacheValue();
		}else {
			// Only the first row is used; the query matches all three primary-key columns, so at
			// most one row can come back.
			Map<String, String> cacheMap = cacheList.get(0);
			String cachedData = cacheMap.get("cachedData");
			String checksum = cacheMap.get("checksum");
			return new MobileCacheValue(
					(StringUtil.hasValue(cachedData) ? decode(cachedData) : null),
					(StringUtil.hasValue(checksum) ? decode(checksum) : null));
		}
	}
	private String readChecksumRow(String selectSql) {
		List<Map<String, String>> cacheList = getQueryService().query(selectSql);
		if( cacheList == null || cacheList.isEmpty() ) {
			return null;
		}else {
			Map<String, String> cacheMap = cacheList.get(0);
			String checksum = cacheMap.get("checksum");
			return (StringUtil.hasValue(checksum) ? decode(checksum) : null);
		}
	}
	public void ensureTable(String tableName) {
		runOnce(tableName, new BlobTableCreator(this, tableName));
	}

	public void writeBlob(String tableName, 
			String firstKey, 
			String secondKey, 
			String conditionKey,
			String value, 
			String checksum, 
			long cacheDuration ) {
		ensureTable(tableName);
		String checksum64 = encode(checksum);
		String body64 = encode(value);
		// Because firstId, secondId and condition form the table's primary key, REPLACE overwrites
		// any earlier row for the same triple, so data, checksum and expiry are refreshed
		// together.
		execute("REPLACE INTO `" + tableName 
				+ "` (`firstId`, `secondId`,`condition`, `cachedData`, `checksum`, `expiredTime`) VALUES ('" 
				+ escapeLiteral(firstKey) + "', '" 
				+ escapeLiteral(secondKey) + "', '"
				+ escapeLiteral(conditionKey) + "', '"
				+ body64 + "', '" 
				+ checksum64 + "', "
				+ Clock.fromNow(cacheDuration) + ")");
	}
	
	public MobileCacheValue readBlob(String tableName, String firstKey, String secondKey, String conditionKey) {
		ensureTable(tableName);
		// An expired row is filtered out here and reads as the empty value, even though it stays
		// in the table.
		return readBlobRow("SELECT `cachedData`, `checksum` FROM `" + tableName
				+ "` WHERE (`firstId` = '"+ escapeLiteral(firstKey) 
				+ "' AND `secondId` = '" + escapeLiteral(secondKey)  
				+ "' AND `condition` = '" + escapeLiteral(conditionKey)
				+ "' AND `expiredTime` > " + Clock.now() + ")");
	}
	
	public String readChecksum(String tableName, String firstKey, String secondKey, String conditionKey) {
		ensureTable(tableName);
		// Uses the same expiry filter as readBlob but returns only the decoded checksum, or null
		// when there is no live row or the column is blank.
		return readChecksumRow("SELECT `cachedData`, `checksum` FROM `" + tableName
				+ "` WHERE (`firstId` = '"+ escapeLiteral(firstKey) 
				+ "' AND `secondId` = '" + escapeLiteral(secondKey)  
				+ "' AND `condition` = '" + escapeLiteral(conditionKey) 
				+ "' AND `expiredTime` > " + Clock.now() + ")");
	}
	
	public MobileCacheValue readBlobIgnoringExpiry(String tableName, String firstKey, String secondKey, String conditionKey) {
		ensureTable(tableName);
		return readBlobRow("SELECT `cachedData`, `checksum` FROM `" + tableName
				+ "` WHERE (`firstId` = '"+ escapeLiteral(firstKey) 
				+ "' AND `secondId` = '" + escapeLiteral(secondKey)  
				+ "' AND `condition` = '" + escapeLiteral(conditionKey) + "')");
	}
}
