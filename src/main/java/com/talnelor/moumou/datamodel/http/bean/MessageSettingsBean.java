/*
 * A mutable holder of four strings, each with a getter and setter. Nothing is checked or derived.
 */
package com.talnelor.moumou.datamodel.http.bean;

/**
 * One message type in the notification settings list.
 */
public class MessageSettingsBean {
	/**
	 * code is a plain string; no format or uniqueness is enforced here.
	 */
	private String code;
	private String name;
	/**
	 * The icon url is kept as given, and an empty or null value is not replaced with anything.
	 */
	private String iconImageUrl;
	private String description;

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

	public String getIconImageUrl() {
		return iconImageUrl;
	}

	public void setIconImageUrl(String iconImageUrl) {
		this.iconImageUrl = iconImageUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
