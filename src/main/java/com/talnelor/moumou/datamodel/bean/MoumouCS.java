/*
 * Customer-service user that adds queue length, mobile, signature, merchant id and merchant name
 * to what it passes on to MoumouUser. Only the merchant name can change after construction.
 */
package com.talnelor.moumou.datamodel.bean;

import java.io.Serializable;

public class MoumouCS extends MoumouUser implements Serializable{
    int queueLength;
    String mobile, usersign, merchantid, merchantName;

    public MoumouCS(String userid, String nickname, String headimgurl, int queueLength, String mobile, String usersign, String merchantid, String merchantName) {
        // The fourth superclass argument is always null here; the other three come straight from
        // the constructor parameters.
        super(userid, nickname, headimgurl, null);
        this.queueLength = queueLength;
        this.mobile = mobile;
        this.usersign = usersign;
        this.merchantid = merchantid;
        this.merchantName = merchantName;
    }

    public int getQueueLength() {
        return this.queueLength;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getUsersign() {
        return this.usersign;
    }

    public String getMerchantid() {
        return this.merchantid;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
