/*
 * Turns one result row, given as a string-to-string map, into a T for BaseDao queries.
 */
package com.lorvavik.db;

import java.util.Map;

public interface RowMapper<T> {
	public T apply(Map<String, String> row);
}
