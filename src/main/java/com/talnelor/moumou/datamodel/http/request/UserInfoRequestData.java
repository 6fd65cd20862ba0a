/*
 * Request data carrying idList as one string, not a collection, returned as is by getIdList.
 */
package com.talnelor.moumou.datamodel.http.request;

import com.lorvavik.datamodel.request.RequestData;

public class UserInfoRequestData extends RequestData {

    private String idList;

    public UserInfoRequestData(String idList) {
        this.idList = idList;
    }

    public String getIdList() {
        return idList;
    }
}
