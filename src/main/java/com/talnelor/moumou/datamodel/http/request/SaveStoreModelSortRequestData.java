/*
 * Request data holding a single sort string, assigned in the constructor and returned as is by
 * getSort.
 */
package com.talnelor.moumou.datamodel.http.request;

import com.lorvavik.datamodel.request.RequestData;

public class SaveStoreModelSortRequestData extends RequestData {

    private String sort;

    public SaveStoreModelSortRequestData(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }
}
