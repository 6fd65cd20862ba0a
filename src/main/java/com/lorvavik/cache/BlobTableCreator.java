/*
 * A job that creates a blob cache table if it does not exist, with text columns for the three ids,
 * the data and the checksum, a bigint expiry, and a primary key over the three ids.
 */
package com.lorvavik.cache;

import com.lorvavik.util.Job;

class BlobTableCreator implements Job {
	final BlobCache owner; 
	final String tableName;
	
	BlobTableCreator(BlobCache owner, String tableName) {
		this.owner = owner;
		this.tableName = tableName;
	}
	
	@Override
	public void run() {
		String sql = "CREATE TABLE IF NOT EXISTS `" + tableName + "` ( "
				+ "`firstId` text NULL, "
				+ "`secondId` text NULL, "
				+ "`condition` text NULL, "
				+ "`cachedData` text NULL, "
				+ "`checksum` text NULL,"
				+ "`expiredTime` bigint NULL, "
				+ "PRIMARY KEY (`firstId`, `secondId`, `condition`)) ";
		owner.execute(sql);
	}
}
