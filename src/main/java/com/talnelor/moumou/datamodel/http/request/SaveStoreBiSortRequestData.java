/*
 * Request data holding one sort string, passed to the constructor and returned unchanged by
 * getSort.
 */
package com.talnelor.moumou.datamodel.http.request;

import com.lorvavik.datamodel.request.RequestData;

public class SaveStoreBiSortRequestData extends RequestData {

    private String sort;

    public SaveStoreBiSortRequestData(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }
}
