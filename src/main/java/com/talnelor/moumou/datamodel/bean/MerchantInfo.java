/*
 * Serializable, immutable triple of merchant id, merchant name and smseq, filled once by the
 * constructor.
 */
package com.talnelor.moumou.datamodel.bean;

import java.io.Serializable;

public class MerchantInfo implements Serializable {
    /**
     * These fields are package-private and have no setters, so only this package can alter them
     * after construction.
     */
    String merchantid;
    String merchantName;
    String smseq;

    public MerchantInfo(String merchantid, String merchantName, String smseq) {
        this.merchantid = merchantid;
        this.merchantName = merchantName;
        this.smseq = smseq;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getSmseq() {
        return smseq;
    }
}
