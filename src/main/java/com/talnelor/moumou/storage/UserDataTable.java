/*
 * Keeps one string of user data per logged-in user in a key-value table whose name ends with the
 * current user's encoded uid, so a different user reads and writes a different table. saveUserData
 * and loadUserData both use the fixed key 1.
 */
package com.talnelor.moumou.storage;

import com.lorvavik.client.CurrentUser;
import com.lorvavik.cache.CacheHolder;
import com.lorvavik.cache.KeyValueTable;

public class UserDataTable extends KeyValueTable {
    public UserDataTable(CacheHolder holder) {
        super(holder);
    }

    protected String getTableName() {
        return "moumou_user_data_table_" + CurrentUser.getInstance().getEncodedUid();
    }

    public void saveUserData(String str) {
        putValue(getTableName(), 1, str);
    }

    public String loadUserData() {
        return getValue(getTableName(), 1);
    }
}
