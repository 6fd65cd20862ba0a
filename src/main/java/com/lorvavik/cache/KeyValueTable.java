/*
 * Maps integer ids to single string values in named tables, encoding each value on write and
 * decoding it on read. Every put and get first ensures its table. The check uses a static record
 * keyed by the query service's source plus the table name, so the create statement is skipped once
 * that database-and-table pair has been recorded.
 */
package com.lorvavik.cache;

import com.lorvavik.util.Job;
import com.lorvavik.util.StringUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This table maps integer ids to String values
 * 
 * 
 */
public class KeyValueTable extends CacheBase{
	/**
	 * Entries have the form source_tableName; for a source db1 and a table t, the key is db1_t.
	 */
	private static final Set<String> ensuredTables = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	
	public KeyValueTable(CacheHolder dbHolder) {
		super(dbHolder);
	}
	
	private void runOnce(String tableName, Job job) {
		//keyed by db source + table name so each database ensures its own table
		if(!ensuredTables.contains(getQueryService().getSource() + "_" + tableName)) {
			// Recorded only after the job returns, so a failed create is retried on the next call.
			job.run();
			ensuredTables.add(getQueryService().getSource() + "_" + tableName);
		}
	}
	protected void ensureTable(String tableName) {
		runOnce(tableName, new KeyValueTableCreator(this, tableName));
	}
	
	private String selectValue(String selectSql) {
		String value = null;
		List<Map<String, String>> selectedRows = getQueryService().query(selectSql);
		if( selectedRows == null || selectedRows.isEmpty() ) {
			// No row gives null, the same result as a blank stored value.
			return null;
		} else {
			Map<String, String> resultRow = selectedRows.get(0);
			value = resultRow.get("value");
			value = StringUtil.hasValue(value) ? decode(value) : null;
		}
		return value;
	}
	
	protected void putValue(String tableName, int index, String value) {
		ensureTable(tableName);
		// REPLACE on the integer primary key _id overwrites the previous value for that id; a
		// later put for id 2 replaces the earlier one.
		execute("REPLACE INTO " + tableName + " (_id, value) VALUES (" + index + ", '" + encode(value) + "');");
	}
	
	protected String getValue(String tableName, int index) {
		ensureTable(tableName);
		// For index 3, the statement becomes SELECT value FROM tableName WHERE (_id = 3).
		return selectValue("SELECT value FROM " + tableName + " WHERE (_id = " + index + ")");
	}
	
}
