/*
 * Feedback screen with an input field, a size label and a submit button. onResume moves focus off
 * the field and hides the keyboard after a short delay. A result with request code 1 and result
 * code 4 fills the field and label, and submit opens SuggestionSuccessActivity.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.support.LogUtil;
import com.draralia.module.common.navigator.BackButtonActivity;

/**
 * 意见反馈Activity
 */
public class SuggestionActivity extends BackButtonActivity implements View.OnClickListener {
    EditText inputEdit;

    private Button submitButton;

    private TextView sizeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_suggestion);
        initTitleBar();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 取消输入框焦点
        ((ViewGroup) findViewById(android.R.id.content)).requestFocus();
        // Focus moves to the content root first so the field stops holding it; the keyboard hider
        // is posted 100 ms later, after the resume pass has finished.
        postDelayed(100, new SuggestionKeyboardHider(this));
    }

    private void initTitleBar() {
        getNavigationBar().setCenterContainerFullWidth();
        NavButton navButton = getBackButton();
        navButton.setImage(R.drawable.icon_return);
        navButton.setImageMargin(DensityUtil.dipToPx(12), 0, 0, 0);
        navButton.setText(null);
        navButton.setOnClickListener(new SuggestionFinishListener(this));
        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));
        setNavTitle("意见反馈");
    }

    private void initViews() {
        inputEdit = (EditText) findViewById(R.id.suggestion_input_et);
        // SuggestionFocusListener holds this activity and is called whenever the field gains or
        // loses focus.
        inputEdit.setOnFocusChangeListener(new SuggestionFocusListener(this));

        sizeText = (TextView) findViewById(R.id.suggestion_input_str_size);
        submitButton = (Button) findViewById(R.id.suggestion_submit_bt);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match. In that case data must be non-null and carry the content and
        // content_size extras, which are copied into the field and the label.
        if (requestCode == 1 && resultCode == 4) {
            LogUtil.debug(
                    data.getStringExtra("content") + "::" + data.getStringExtra("content_size"));
            inputEdit.setText(data.getStringExtra("content"));
            sizeText.setText(data.getStringExtra("content_size"));
        }
        // super runs for every result, whether or not it matched the case above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            // Submit starts the success screen; the typed text is not put into this intent.
            startActivity(new Intent(this, SuggestionSuccessActivity.class));
        }
    }
}
