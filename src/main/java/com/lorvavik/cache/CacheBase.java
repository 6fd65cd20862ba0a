package com.lorvavik.cache;

import com.lorvavik.client.query.QueryService;

/**
 * Base class provides lock and db holder.
 * 
 */
public abstract class CacheBase extends CacheStore {
	@SuppressWarnings("unused")
	private final Object lock= new Object();
	/**
	 * Takes the QueryService, which CacheHolder itself implements, so each cache queries its
	 * holder.
	 */
	public CacheBase(QueryService queryService) {
		super(queryService);
	}
	
}
