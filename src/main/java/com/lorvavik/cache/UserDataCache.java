package com.lorvavik.cache;

import com.lorvavik.client.CurrentUser;
import com.lorvavik.util.StringUtil;

public class UserDataCache extends KeyValueTable {
	public UserDataCache(CacheHolder dbHolder) {
		super(dbHolder);
	}
	/**
	 * Per-user table: the name is read on every call, so a user change switches tables for later
	 * calls.
	 */
	protected String getTableName() {
		return "user_data_table_" + CurrentUser.getInstance().getEncodedUid();
	}
	public void setUserValue1(String isSelected) {
		putValue(getTableName(), 1, isSelected);
	}
	public String getUserValue1(){
		return getValue(getTableName(), 1);
	}
	public void setUserValue2(String token){
		putValue(getTableName(), 2, token);
	}
	public String getUserValue2(){
		return getValue(getTableName(), 2);
	}
	/**
	 * Missing or unparsable values read as false; the number getters below likewise default to 0.
	 */
	public boolean isUserFlag5() {
		return StringUtil.parseBoolOr(getValue(getTableName(), 5), false);
	}
	public void setUserValue6(String asked) {
		putValue(getTableName(), 6, asked);
	}
	public String getUserValue6() {
		return getValue(getTableName(), 6);
	}
	public int getUserNumber7() {
		return StringUtil.parseIntOr(getValue(getTableName(), 7), 0);
	}
	public String getUserValue10() {
		return getValue(getTableName(), 10);
	}
	public int getUserNumber11() {
		return StringUtil.parseIntOr(getValue(getTableName(), 11), 0);
	}

}
