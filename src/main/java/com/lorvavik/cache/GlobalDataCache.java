/*
 * Keeps app-wide settings in the single key-value table global_data_table, each under a fixed
 * integer id. Values are read and written as strings through KeyValueTable. Booleans are stored as
 * String.valueOf text and parsed back, with false as the fallback.
 */
package com.lorvavik.cache;

import com.lorvavik.util.StringUtil;

/**
 * 全局缓存类，全局缓存的键值对已在此定义
 * 
 */
public class GlobalDataCache extends KeyValueTable{

	public GlobalDataCache(CacheHolder cacheHolder) {
		super(cacheHolder);
	}

	private static final String TABLE_NAME = "global_data_table";
	public void setUid(String uid) {
		putValue(TABLE_NAME, 1, uid);
	}
	public String getUid(){
		return getValue(TABLE_NAME, 1);
	}
	public void setToken(String token){
		putValue(TABLE_NAME, 2, token);
	}
	public String getToken(){
		return getValue(TABLE_NAME, 2);
	}
	public void setLastInputUsername(String username){
		putValue(TABLE_NAME, 3, username);
	}
	public String getLastInputUsername(){
		return getValue(TABLE_NAME, 3);
	}
	/**
	 * Ids 4, 5, 9, 10 and 11 have getters but no setter in this class.
	 */
	public String getCityCode(){
		return getValue(TABLE_NAME, 4);
	}
	public String getCityName(){
		return getValue(TABLE_NAME, 5);
	}
	public void setAutoLogin(boolean autoLogin) {
		putValue(TABLE_NAME, 6, String.valueOf(autoLogin));
	}
	public boolean isAutoLogin() {
		// A missing row, a blank value or text that parseBoolOr cannot read falls back to false.
		return StringUtil.parseBoolOr(getValue(TABLE_NAME, 6), false);
	}
	public void setCookie(String cookie) {
		// Id 7 is skipped, so the cookie sits at 8 and later ids continue from there.
		putValue(TABLE_NAME, 8, cookie);
	}
	public String getCookie() {
		return getValue(TABLE_NAME, 8);
	}
	public String getProxyHostname() {
		return getValue(TABLE_NAME, 9);
	}
	public String getProxyPort() {
		return getValue(TABLE_NAME, 10);
	}
	public String getPhoneNum() {
		return getValue(TABLE_NAME, 11);
	}
	public void setClientID(String clientID) {
		putValue(TABLE_NAME, 12, clientID);
	}
	public String getClientID() {
		return getValue(TABLE_NAME, 12);
	}
}
