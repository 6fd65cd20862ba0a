/*
 * Serializable holder for one sub-merchant id, set once by the constructor and only read
 * afterwards.
 */
package com.talnelor.moumou.datamodel.bean;

import java.io.Serializable;

public class CustomerServiceBean implements Serializable {
    private String subMerchantid;

    public CustomerServiceBean(String subMerchantid) {
        this.subMerchantid = subMerchantid;
    }

    public String getSubMerchantid() {
        return subMerchantid;
    }
}
