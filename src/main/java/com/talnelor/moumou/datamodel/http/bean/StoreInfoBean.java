/*
 * A mutable holder of the shop name and icon url, each with a getter and setter. Neither is
 * checked, so both may be null.
 */
package com.talnelor.moumou.datamodel.http.bean;

/**
 * Store header of the home page.
 */
public class StoreInfoBean {
	private String shopName;
	private String iconImageUrl;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getIconImageUrl() {
		return iconImageUrl;
	}

	public void setIconImageUrl(String iconImageUrl) {
		this.iconImageUrl = iconImageUrl;
	}
}
