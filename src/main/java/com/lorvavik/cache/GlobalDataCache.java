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

	/**
	 * All accessors share this one table and differ only by integer id, so each id must map to
	 * exactly one value; reusing an id overwrites the other value.
	 */
	private static final String TABLE_NAME = "global_data_table";
	public void setGlobalValue1(String isSelected) {
		putValue(TABLE_NAME, 1, isSelected);
	}
	public String getGlobalValue1(){
		return getValue(TABLE_NAME, 1);
	}
	public void setGlobalValue2(String token){
		putValue(TABLE_NAME, 2, token);
	}
	public String getGlobalValue2(){
		return getValue(TABLE_NAME, 2);
	}
	public void setGlobalValue3(String token){
		putValue(TABLE_NAME, 3, token);
	}
	public String getGlobalValue3(){
		return getValue(TABLE_NAME, 3);
	}
	public String getGlobalValue4(){
		return getValue(TABLE_NAME, 4);
	}
	public String getGlobalValue5(){
		return getValue(TABLE_NAME, 5);
	}
	public void setGlobalFlag6(boolean asked) {
		putValue(TABLE_NAME, 6, String.valueOf(asked));
	}
	/**
	 * Stored as String.valueOf text; a missing or unparsable value reads as false.
	 */
	public boolean isGlobalFlag6() {
		return StringUtil.parseBoolOr(getValue(TABLE_NAME, 6), false);
	}
	public void setGlobalValue8(String asked) {
		putValue(TABLE_NAME, 8, asked);
	}
	public String getGlobalValue8() {
		return getValue(TABLE_NAME, 8);
	}
	public String getGlobalValue9() {
		return getValue(TABLE_NAME, 9);
	}
	public String getGlobalValue10() {
		return getValue(TABLE_NAME, 10);
	}
	public String getGlobalValue11() {
		return getValue(TABLE_NAME, 11);
	}
	public void setGlobalValue12(String asked) {
		putValue(TABLE_NAME, 12, asked);
	}
	public String getGlobalValue12() {
		return getValue(TABLE_NAME, 12);
	}
}
