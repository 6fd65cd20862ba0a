/*
 * Groups a product's detail, its share URL and its seller into one object, each reached through
 * its own getter and setter.
 */
package com.talnelor.moumou.datamodel.http.bean;

/**
 * 商品bean
 */
public class Merchandise {
    /**
     * The fields are package-visible, so classes in this package can bypass the accessors.
     */
    ProductDetail productDetail;
    String share_url;
    Seller seller;
	public ProductDetail getProductDetail() {
		return productDetail;
	}
	public void setProductDetail(ProductDetail productDetail) {
		this.productDetail = productDetail;
	}
	public String getShare_url() {
		return share_url;
	}
	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	public Seller getSeller() {
		return seller;
	}
	public void setSeller(Seller seller) {
		this.seller = seller;
	}
}
