/*
 * Collects an account name and an image captcha for password recovery, then sends both to
 * MoumouFacade.validateAccount with a ForgetPWValidateCallback built on this activity. A captcha
 * fetch starts when the screen opens and again each time the captcha field's right icon is tapped.
 * While a fetch runs, that icon spins and is disabled. The next button is enabled only when both
 * inputs last reported false through onInputIsNull. stopLoadingAnimation is not private, so other
 * code in this package can stop the spin.
 */
package com.calmebex.market.merchant.function.login.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.talnelor.moumou.datamodel.http.request.ValidateRequestData;
import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.selnedor.android.library.view.SmartImageView;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.view.InputView;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.draralia.module.common.navigator.BackButtonActivity;
import com.calmebex.market.merchant.main.module.LoadingDialog;

public class ForgetPWActivity extends BackButtonActivity implements
        View.OnClickListener,
        InputView.RightIconClickListener,
        InputView.InputIsNullListener
{

    private Button nextButton;
    InputView usernameInput;
    private InputView captchaInput;
    /**
     * Both flags start true, so the next button stays disabled until each input has reported false
     * at least once.
     */
    private boolean usernameValid = true;
    private boolean captchaValid = true;
    SmartImageView captchaImage;
    ImageView rightIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget_pw);
        // Order matters here. initViews assigns rightIcon, and refreshCaptcha animates it, so
        // refreshCaptcha must run after initViews. A captcha is fetched as soon as the screen opens.
        initTitleBar();
        initViews();
        refreshCaptcha();
    }

    private void initTitleBar() {
        getNavigationBar().setCenterContainerFullWidth();
        NavButton backButton = getBackButton();
        backButton.setImage(R.drawable.icon_return);
        backButton.setImageMargin(DensityUtil.dp2px(12), 0, 0, 0);
        backButton.setText(null);
        // The back button gets its own close listener instead of the default back handling of
        // BackButtonActivity.
        backButton.setOnClickListener(new ForgetPWCloseListener(this));

        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));
        setNavTitle("忘记密码");
    }

    private void initViews() {
        usernameInput = (InputView) findViewById(R.id.forget_username_inputView);
        usernameInput.setOnInputIsNullListener(this);

        captchaInput = (InputView) findViewById(R.id.forget_m_code_inputView);
        // Both views belong to the captcha InputView. rightIcon is the view that spins during a
        // fetch and that the user taps to request a new captcha.
        captchaImage = captchaInput.getmCaptchaIV();
        rightIcon = captchaInput.getmRightIV();
        captchaInput.setOnInputIsNullListener(this);
        captchaInput.setOnClickRightIV(this);

        nextButton = (Button) findViewById(R.id.forget_next);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onInputIsNull(View view, boolean result) {
        if (view == usernameInput) {
            usernameValid = result;
        } else if (view == captchaInput) {
            captchaValid = result;
        }

        // The button is enabled only when the latest value from both fields is false. For example,
        // if the username reports false but the captcha field still holds its starting true, the
        // button stays disabled.
        nextButton.setEnabled(!usernameValid && !captchaValid);
    }

    @Override
    public void onRightIconClick(View view, View rightView) {
        // Only captchaInput registers this listener, but the check keeps any other source from
        // starting a fetch.
        if (view == captchaInput) {
            refreshCaptcha();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == nextButton) {
            submit();
        }
    }

    private void submit() {
        String username = usernameInput.getText();
        String captcha = captchaInput.getText();
        // The dialog is shown before the request starts, so it covers the screen while validation
        // is pending.
        LoadingDialog.show(this);
        MoumouFacade.getInstance().validateAccount(new ValidateRequestData(username, captcha),
                new ForgetPWValidateCallback(ForgetPWActivity.this));
    }

    private void refreshCaptcha() {
        // The icon is disabled before the request goes out, so further taps cannot start a second
        // fetch until stopLoadingAnimation re-enables it.
        startLoadingAnimation(rightIcon);
        MoumouFacade.getInstance().fetchServerInfo(new ForgetPWCaptchaCallback(ForgetPWActivity.this));
    }

    private void startLoadingAnimation(View view) {
        view.startAnimation(createRotateAnimation());
        view.setEnabled(false);
    }

    void stopLoadingAnimation(View view) {
        view.clearAnimation();
        view.setEnabled(true);
    }

    private RotateAnimation createRotateAnimation() {
        // The rotation runs from 0 to 359 degrees about the view's centre, given as 0.5 of its own
        // width and height. Ending at 359 means the last frame and the repeated first frame differ
        // by one degree instead of showing the same angle twice.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Together with the linear interpolator and the 800 ms duration, this gives one steady
        // turn every 800 ms until clearAnimation is called.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(800);
        return rotateAnimation;
    }
}
