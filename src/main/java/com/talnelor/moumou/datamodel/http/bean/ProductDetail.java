/*
 * Holds a product's name, picture and two price values, all kept as strings.
 */
package com.talnelor.moumou.datamodel.http.bean;

/**
 * 商品bean
 */
public class ProductDetail {
	String it_name;
	/**
	 * Prices are strings, so nothing is parsed or formatted here. Callers convert them if they
	 * need numbers.
	 */
	String it_mprice;
	String it_pic;
	String sm_price;

	public String getIt_name() {
		return it_name;
	}
	public void setIt_name(String it_name) {
		this.it_name = it_name;
	}
	public String getIt_mprice() {
		return it_mprice;
	}
	public void setIt_mprice(String it_mprice) {
		this.it_mprice = it_mprice;
	}
	public String getIt_pic() {
		return it_pic;
	}
	public void setIt_pic(String it_pic) {
		this.it_pic = it_pic;
	}
	public String getSm_price() {
		return sm_price;
	}
	public void setSm_price(String sm_price) {
		this.sm_price = sm_price;
	}
}
