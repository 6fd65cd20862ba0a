/*
 * A mutable holder of a code, a name and an int flag, each with a getter and setter.
 */
package com.talnelor.moumou.datamodel.http.bean;

/**
 * Visibility of one function module; isVisible is 1 (shown) or 0 (hidden).
 */
public class StoreModelSettingBean {
	private String code;
	private String name;
	/**
	 * isVisible is an int, not a boolean, and values other than 0 and 1 are stored without
	 * complaint.
	 */
	private int isVisible;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIsVisible() {
		return isVisible;
	}

	public void setIsVisible(int isVisible) {
		this.isVisible = isVisible;
	}
}
