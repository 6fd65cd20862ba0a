/*
 * Last forgot-password screen, where the user enters a new password. The next button is enabled
 * only while the input is non-empty. A click checks length and character rules locally, and only a
 * password that passes both is sent in a reset request while a loading dialog is shown. The result
 * callback closes the dialog and opens the login screen on success.
 */
package com.calmebex.market.merchant.function.login.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talnelor.moumou.datamodel.http.request.ResetPasswordRequestData;
import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.view.InputView;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.draralia.module.common.navigator.BackButtonActivity;
import com.calmebex.market.merchant.main.module.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPWActivity extends BackButtonActivity
                             implements View.OnClickListener, InputView.InputIsNullListener {

    private InputView inputView;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pw);

        initTitleBar();
        initViews();
    }

    /**
     * The title bar gets a full-width center container and an icon-only back button that finishes
     * this screen.
     */
    private void initTitleBar() {
        //navigationBar
        getNavigationBar().setCenterContainerFullWidth();

        NavButton backButton = getBackButton();
        backButton.setImage(R.drawable.icon_return);
        backButton.setImageMargin(DensityUtil.dp2px(12), 0, 0, 0);
        backButton.setText(null);
        backButton.setOnClickListener(new ResetPWCloseListener(this));

        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));
        setNavTitle("重置密码");
    }

    private void initViews() {
        inputView = (InputView) findViewById(R.id.forget_pw_reset_iv);
        inputView.setOnInputIsNullListener(this);
        nextButton = (Button) findViewById(R.id.forget_pw_reset_next_bt);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onInputIsNull(View inputView, boolean empty) {
        // The parameter shadows the field, so this.inputView is needed to compare against this
        // screen's own input.
        if (inputView == this.inputView) {
            nextButton.setEnabled(!empty);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            String password = inputView.getText();
            // Length must be 6 to 18 characters inclusive and is checked before the patterns; e.g.
            // "abc12" (5 characters) gets the length hint and the regexes never run.
            if (password.length() >= 6 && password.length() <= 18) {
                if (isPasswordValid(password)) {
                    resetPassword(password);
                }
                else {
                    ToastUtils.showToastResId(R.string.password_format_worng_hint);
                }
            }
            else {
                ToastUtils.showToastResId(R.string.password_length_worng_hint);
            }
        }
    }

    private void resetPassword(String password) {
        // This dialog is dismissed by ResetPWResultCallback whatever the outcome.
        LoadingDialog.show(this);

        ResetPasswordRequestData requestData = new ResetPasswordRequestData(password);
        MoumouFacade.getInstance().resetPassword(requestData, new ResetPWResultCallback(this));
    }

    /**
     * Both patterns, read from string resources and compiled anew on each call, must find a match
     * somewhere in the password; find() accepts any matching substring, not only the whole string.
     */
    private boolean isPasswordValid(String password) {
        Pattern pattern = Pattern.compile(getString(R.string.password_has_word_regex));
        Matcher matcher = pattern.matcher(password);
        boolean hasWord = matcher.find();
        pattern = Pattern.compile(getString(R.string.password_has_number_regex));
        matcher = pattern.matcher(password);
        boolean hasNumber = matcher.find();
        return hasNumber && hasWord;
    }

}
