package com.talnelor.moumou.datamodel.http.bean;

/**
 * One switch of a message setting; value is "1" (on) or "0" (off).
 */
public class MessageSettingItemInfo {
	private String code;
	private String name;
	private String value;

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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
