/*
 * Carries an image captcha URL in one package-visible field with accessors.
 */
package com.talnelor.moumou.datamodel.http.bean;

public class ImageCaptchaBean {
    String captchaUrl;

    public String getCaptchaUrl() {
        return captchaUrl;
    }

    public void setCaptchaUrl(String captchaUrl) {
        this.captchaUrl = captchaUrl;
    }
}
