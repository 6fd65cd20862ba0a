/*
 * Stops the loading animation on the forgot-password screen's right icon when the captcha image
 * starts or finishes loading, reaching that activity through the captcha response callback that
 * created this listener.
 */
package com.calmebex.market.merchant.function.login.activity;

import android.graphics.Bitmap;

import com.selnedor.android.library.view.SmartImageView;

class CaptchaImageListener implements SmartImageView.LoadCallback {
    final ForgetPWCaptchaCallback captchaCallback;

    CaptchaImageListener(ForgetPWCaptchaCallback captchaCallback) {
        this.captchaCallback = captchaCallback;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        captchaCallback.activity.stopLoadingAnimation(captchaCallback.activity.rightIcon);
    }

    @Override
    public void onStart() {
        captchaCallback.activity.stopLoadingAnimation(captchaCallback.activity.rightIcon);
    }
}
