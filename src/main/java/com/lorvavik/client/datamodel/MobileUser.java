/*
 * Holds a user's account, session, location and proxy details, and this class only reads them. The
 * fields are protected, so subclasses and same-package code fill them in. The getters apply
 * fallbacks for cart count and city.
 */
package com.lorvavik.client.datamodel;

import com.lorvavik.util.StringUtil;

public class MobileUser {

    protected int cartNumber;
    protected String cityCode;
    protected String cityName;
    protected String clientID;
    protected String cookie;
    protected String displayName;
    protected boolean isAutoLogin;
    protected boolean isBindPhone;
    protected boolean isJustLogin;
    protected String lastInputUsername;
    protected String password;
    protected String phoneNum;
    protected String portraitUrl;
    protected String proxyHostname;
    protected String proxyPort;
    protected int sex;
    protected String token;
    protected String uid;
    protected String username;

    /**
     * Sets the three flags to false explicitly; every other field keeps its Java default of null
     * or 0.
     */
    public MobileUser() {
        isBindPhone = false;
        isAutoLogin = false;
        isJustLogin = false;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public boolean getIsBindPhone() {
        return isBindPhone;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Clamps negative counts to zero: -3 returns 0, while 5 returns 5.
     */
    public int getCartNumber() {
        if (cartNumber < 0) {
            return 0;
        }
        return cartNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getLastInputUsername() {
        return lastInputUsername;
    }

    /**
     * Returns the code "1" whenever StringUtil.isEmpty reports cityCode empty, so callers never
     * get an empty code from here.
     */
    public String getCityCode() {
        if (StringUtil.isEmpty(cityCode)) {
            return "1";
        }
        return cityCode;
    }

    /**
     * Uses the same fallback pattern as getCityCode but checks independently. A stored code with
     * an empty name therefore yields the stored code together with the default name.
     */
    public String getCityName() {
        if (StringUtil.isEmpty(cityName)) {
            return "上海";
        }
        return cityName;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getCookie() {
        return cookie;
    }

    public String getProxyHostname() {
        return proxyHostname;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public int getSex() {
        return sex;
    }

    public String getClientID() {
        return clientID;
    }
}
