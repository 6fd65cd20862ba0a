/*
 * KeyValueTable that adds nothing of its own: it is built from a CacheHolder and offers only the
 * inherited key-value operations.
 */
package com.talnelor.moumou.storage;

import com.lorvavik.cache.CacheHolder;
import com.lorvavik.cache.KeyValueTable;

public class SimpleTable extends KeyValueTable {
    public SimpleTable(CacheHolder holder) {
        super(holder);
    }
}
