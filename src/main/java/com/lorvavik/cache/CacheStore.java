package com.lorvavik.cache;

import android.util.Base64;

import com.lorvavik.client.query.QueryService;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * Base of the SQL-backed stores: runs statements and queries through its QueryService and
 * Base64-encodes stored text, so any value fits in an SQL string literal.
 */
public abstract class CacheStore {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private final QueryService queryService;

	public CacheStore(QueryService queryService) {
		this.queryService = queryService;
	}

	public QueryService getQueryService() {
		return queryService;
	}

	public QueryService getService() {
		return queryService;
	}

	/**
	 * Runs one SQL statement; true when it ran without error.
	 */
	public boolean execute(String sql) {
		return queryService.exists(sql);
	}

	public List<Map<String, String>> executeQuery(String sql) {
		return queryService.query(sql);
	}

	/**
	 * null is stored as an empty string, which reads back as null.
	 */
	protected String encode(String value) {
		if (value == null) {
			return "";
		}
		return Base64.encodeToString(value.getBytes(UTF8), Base64.NO_WRAP);
	}

	protected String decode(String value) {
		if (value.isEmpty()) {
			return null;
		}
		return new String(Base64.decode(value, Base64.NO_WRAP), UTF8);
	}
}
