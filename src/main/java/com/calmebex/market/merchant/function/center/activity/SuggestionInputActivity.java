/*
 * Full-screen editor for the suggestion text: it loads the text and its "N/" length label from the
 * launching intent, keeps the label current while typing, and on finish writes both back into that
 * same intent and returns it with result code 4. Any path that calls finish(), including the back
 * button's listener, delivers that result.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.calmebex.FNMerchant.R;
import com.draralia.module.common.navigator.BackButtonActivity;

public class SuggestionInputActivity extends BackButtonActivity implements TextWatcher {

    private Intent intent;
    private EditText et;
    private TextView str_size;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_input);

        // Stored before initViews, which reads the content extras from it, and reused by finish()
        // to carry the result back.
        intent = getIntent();

        //动态加载titleBar
        initTitleBar();
        //初始化页面
        initViews();
    }

    private void initTitleBar() {
        //让居中容器占满宽度
        getNavigationBar().setCenterContainerFullWidth();

        NavButton backButton = getBackButton();
        backButton.setImage(R.drawable.icon_return);
        backButton.setImageMargin(DensityUtil.dpToPx(12), 0, 0, 0);
        backButton.setText(null);
        backButton.setOnClickListener(new SuggestionInputFinishListener(this));

        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));

        setNavTitle("意见反馈");
    }

    private void initViews() {

        et = (EditText) findViewById(R.id.suggestion_input_et);
        et.setText(intent.getStringExtra("content"));
        // The watcher is attached after setText, so the initial text does not trigger
        // onTextChanged; the label comes from the content_size extra instead.
        et.addTextChangedListener(this);

        str_size = (TextView) findViewById(R.id.suggestion_input_str_size);
        str_size.setText(intent.getStringExtra("content_size"));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The label is the length plus a slash, so "hello" shows "5/".
        str_size.setText(et.getText().length() + "/");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void finish() {
        intent.putExtra("content", et.getText().toString());
        intent.putExtra("content_size", et.getText().length()
                + "/");
        // setResult has to run before super.finish() for the caller to receive the result.
        setResult(4, intent);// 返回上一页试图并回传数据
        super.finish();
    }
}
