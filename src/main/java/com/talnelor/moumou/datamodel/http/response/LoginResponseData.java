/*
 * Extends ResponseData with the login body typed as LoginBean, and keeps three request values
 * beside it.
 */
package com.talnelor.moumou.datamodel.http.response;

import com.talnelor.moumou.datamodel.http.bean.LoginBean;
import com.lorvavik.datamodel.response.ResponseData;

/**
 * Reply of info/login; LoginProtocol copies the credentials of the request onto it after parsing.
 */
public class LoginResponseData extends ResponseData<LoginBean> {
    private String username;
    /**
     * password and autoLogin have setters but no getters, so no other class can read them back
     * through this type.
     */
    private String password;
    private boolean autoLogin;

    /**
     * Returns the same object as getBody(), typed as LoginBean.
     */
    public LoginBean getLoginBean() {
        return getBody();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
