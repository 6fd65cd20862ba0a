/*
 * Holds a seller's shop name with plain accessors.
 */
package com.talnelor.moumou.datamodel.http.bean;

public class Seller {
	String shopName;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
}
