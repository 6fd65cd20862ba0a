/*
 * A job that creates a key-value table, with an integer primary key _id and a nullable text value,
 * if the table does not yet exist.
 */
package com.lorvavik.cache;

import com.lorvavik.util.Job;

class KeyValueTableCreator implements Job {
	final KeyValueTable owner; 
	final String tableName;
	
	KeyValueTableCreator(KeyValueTable owner, String tableName) {
		this.owner = owner;
		this.tableName = tableName;
	}
	
	@Override
	public void run() {
		String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY, value TEXT NULL);";
		owner.execute(sql);
	}
}
