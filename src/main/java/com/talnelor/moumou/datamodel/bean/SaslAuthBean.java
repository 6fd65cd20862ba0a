/*
 * Fixes four values at construction and exposes them only through getters, so a bean never changes
 * after it is built.
 */
package com.talnelor.moumou.datamodel.bean;

/**
 * Socket login credentials, sent as JSON (through the getters) in the SASL password.
 */
public class SaslAuthBean {
    private String username;
    private String password;
    private String token;
    /**
     * osType is a bare int code, and no range is checked here.
     */
    private int osType;

    public SaslAuthBean(String username, String password, String token, int osType) {
        this.username = username;
        this.password = password;
        this.token = token;
        this.osType = osType;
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

    public int getOsType() {
        return osType;
    }
}
