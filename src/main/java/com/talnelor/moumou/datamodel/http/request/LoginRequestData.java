/*
 * Login request data with a username, password, captcha and auto-login flag, all public mutable
 * fields filled by the constructor.
 */
package com.talnelor.moumou.datamodel.http.request;

import com.lorvavik.datamodel.request.RequestData;

public class LoginRequestData extends RequestData {
    public String username, password,captcha;
    public boolean isAutoLogin;

    public LoginRequestData(String username, String password,String captcha,boolean isAutoLogin) {
        this.username = username;
        this.password = password;
        this.captcha = captcha;
        this.isAutoLogin = isAutoLogin;
    }
}
