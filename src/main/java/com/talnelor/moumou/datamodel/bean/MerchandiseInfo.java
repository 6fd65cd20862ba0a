/*
 * A mutable holder of five strings, each with a plain getter and setter. Nothing is validated or
 * derived, so every value is read back exactly as it was written, including null.
 */
package com.talnelor.moumou.datamodel.bean;

/**
 * Goods card carried as the JSON body of a type 18 message.
 */
public class MerchandiseInfo {
    /**
     * sm_seq keeps its underscore spelling in the field and in getSm_seq and setSm_seq alike, so
     * field-based and accessor-based mapping both see the same key.
     */
    private String sm_seq;
    private String productName;
    /**
     * The price is kept as text rather than a number, so no parsing or rounding happens here.
     */
    private String productPrice;
    private String productImgUrl;
    private String productSourceUrl;

    public String getSm_seq() {
        return sm_seq;
    }

    public void setSm_seq(String sm_seq) {
        this.sm_seq = sm_seq;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public String getProductSourceUrl() {
        return productSourceUrl;
    }

    public void setProductSourceUrl(String productSourceUrl) {
        this.productSourceUrl = productSourceUrl;
    }
}
