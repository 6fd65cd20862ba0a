/*
 * A mutable holder of four strings, each with a getter and setter, all read back unchanged.
 */
package com.talnelor.moumou.datamodel.http.bean;

/**
 * One function module of the home page, opened at url.
 */
public class StoreModelInfoBean {
	private String code;
	private String name;
	/**
	 * The url is stored as given; nothing here checks that it is absolute or well formed, so an
	 * empty value passes on as is.
	 */
	private String url;
	private String iconImageUrl;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIconImageUrl() {
		return iconImageUrl;
	}

	public void setIconImageUrl(String iconImageUrl) {
		this.iconImageUrl = iconImageUrl;
	}
}
