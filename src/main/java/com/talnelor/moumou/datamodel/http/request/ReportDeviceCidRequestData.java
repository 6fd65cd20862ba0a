/*
 * Request data holding an isLogin string; the T and F constants are the values provided for it,
 * though the constructor accepts any string.
 */
package com.talnelor.moumou.datamodel.http.request;

import com.lorvavik.datamodel.request.RequestData;

public class ReportDeviceCidRequestData extends RequestData {

    public static final String ISLOGIN_TYPE_T = "T";
    public static final String ISLOGIN_TYPE_F = "F";

    private String isLogin;

    public ReportDeviceCidRequestData(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getIsLogin() {
        return isLogin;
    }
}
