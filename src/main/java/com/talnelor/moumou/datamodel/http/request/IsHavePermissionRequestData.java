/*
 * Request data wrapping one code string, set by the constructor and returned by getCode.
 */
package com.talnelor.moumou.datamodel.http.request;

import com.lorvavik.datamodel.request.RequestData;

public class IsHavePermissionRequestData extends RequestData {

    private String code;

    public IsHavePermissionRequestData(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
