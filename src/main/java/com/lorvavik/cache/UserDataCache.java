/*
 * Stores per-user profile values in a key-value table whose name ends with the current user's
 * encoded uid. The name is resolved on each call, so the same id reads different rows for
 * different users. Numbers and booleans are parsed from the stored strings, falling back to 0 and
 * false.
 */
package com.lorvavik.cache;

import com.lorvavik.client.CurrentUser;
import com.lorvavik.util.StringUtil;

public class UserDataCache extends KeyValueTable {
	public UserDataCache(CacheHolder dbHolder) {
		super(dbHolder);
	}
	protected String getTableName() {
		return "user_data_table_" + CurrentUser.getInstance().getEncodedUid();
	}
	public void setUsername(String username) {
		putValue(getTableName(), 1, username);
	}
	public String getUsername(){
		return getValue(getTableName(), 1);
	}
	public void setPassword(String password){
		putValue(getTableName(), 2, password);
	}
	public String getPassword(){
		return getValue(getTableName(), 2);
	}
	public boolean isBindPhone() {
		return StringUtil.parseBoolOr(getValue(getTableName(), 5), false);
	}
	public void setDisplayName(String displayName) {
		putValue(getTableName(), 6, displayName);
	}
	public String getDisplayName() {
		return getValue(getTableName(), 6);
	}
	public int getCartNumber() {
		// A missing row, a blank value or unparsable text gives 0.
		return StringUtil.parseIntOr(getValue(getTableName(), 7), 0);
	}
	public String getPortraitUrl() {
		return getValue(getTableName(), 10);
	}
	public int getSex() {
		return StringUtil.parseIntOr(getValue(getTableName(), 11), 0);
	}

}
