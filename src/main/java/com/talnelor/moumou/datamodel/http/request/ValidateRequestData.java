/*
 * Request data pairing a username with a captcha string. Both are private and assigned only by the
 * constructor, with one getter each.
 */
package com.talnelor.moumou.datamodel.http.request;

import com.lorvavik.datamodel.request.RequestData;

public class ValidateRequestData extends RequestData {
    private String username, captcha;

    public ValidateRequestData(String username, String captcha) {
        this.username = username;
        this.captcha = captcha;
    }

    public String getUsername() {
        return username;
    }

    public String getCaptcha() {
        return captcha;
    }
}
