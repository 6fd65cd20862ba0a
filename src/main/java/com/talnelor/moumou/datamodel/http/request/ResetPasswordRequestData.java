/*
 * Request data carrying a single password string, set in the constructor and read through
 * getPassword.
 */
package com.talnelor.moumou.datamodel.http.request;

import com.lorvavik.datamodel.request.RequestData;

public class ResetPasswordRequestData extends RequestData {

    private String password;

    public ResetPasswordRequestData(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
