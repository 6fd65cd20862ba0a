package com.talnelor.moumou.datamodel.http.request;

import com.lorvavik.datamodel.request.RequestData;

public class SendCaptchaRequestData extends RequestData {
    private String username;
    private int userType;

    /**
     * username is the chosen email address or mobile number; userType is 1 for email, 2 for mobile.
     */
    public SendCaptchaRequestData(String username, int userType) {
        this.username = username;
        this.userType = userType;
    }

    public String getUsername() {
        return username;
    }

    public int getUserType() {
        return userType;
    }
}
