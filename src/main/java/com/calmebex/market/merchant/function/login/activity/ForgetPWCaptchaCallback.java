/*
 * Handles the image-captcha response on the first forgot-password screen: a successful reply with
 * a body shows the captcha view and loads its URL, while a null body or a failure stops the right
 * icon's loading animation, with an error toast on failure.
 */
package com.calmebex.market.merchant.function.login.activity;

import android.view.View;

import com.talnelor.moumou.datamodel.http.bean.ImageCaptchaBean;
import com.selnedor.android.util.ToastUtils;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;

class ForgetPWCaptchaCallback implements ResponseListener {
    final ForgetPWActivity activity;

    ForgetPWCaptchaCallback(ForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResponseData data) {
        if (data.isOperationSuccessful()) {
            ImageCaptchaBean bean = (ImageCaptchaBean) data.getBody();
            if (bean != null) {
                activity.captchaImage.setVisibility(View.VISIBLE);
                activity.captchaImage.loadImage(bean.getCaptchaUrl());
                // The attached listener stops the same loading animation once the image starts or
                // finishes loading.
                activity.captchaImage.setCallback(new CaptchaImageListener(this));
            }
            else {
                activity.stopLoadingAnimation(activity.rightIcon);
            }
        }
        else {
            ToastUtils.showResponseError(data);
            activity.stopLoadingAnimation(activity.rightIcon);
        }
    }

}
