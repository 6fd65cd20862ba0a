/*
 * Shows a titled text log: start() packs the title and log into the intent, onCreate fills the
 * title bar and text view from those extras, and onNewIntent replaces the text when the running
 * instance is handed a new intent. The listener from createListener appends each incoming notice
 * to the same view, so the shown text is the last log set plus any notices received since.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.selnedor.android.library.util.DensityUtil;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.listener.MoumouListenerAdapter;
import com.draralia.module.common.navigator.BackButtonActivity;
import com.draralia.module.common.listener.NoOpListener;

public class TestLogActivity extends BackButtonActivity {

    private TextView logText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getui_layout);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {

        setNavTitle(getIntent().getStringExtra("title"));

        getBackButton().setImage(R.drawable.icon_return);
        getBackButton().setImageMargin(DensityUtil.dpToPx(12), 0, 0, 0);
        getBackButton().setText("");
        getNavigationBar().setCenterContainerFullWidth();
    }

    private void initViews() {
        logText = (TextView) findViewById(R.id.tv_content);
        logText.setText(getIntent().getStringExtra("getuiLog"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the log text is refreshed; the title set in initTitleBar keeps its earlier value.
        logText.setText(intent.getStringExtra("getuiLog"));
    }

    public static void start(Context context, String title,
                             String getuiLog) {
        Intent starter = new Intent(context, TestLogActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("getuiLog", getuiLog);
        context.startActivity(starter);
    }

    @Override
    protected NoOpListener createListener() {
        return new LogAppender();
    }

    private class LogAppender extends MoumouListenerAdapter {
        @Override
        public void onNotice(String microNotice) {
            // Covers notices that arrive before initViews has bound the view.
            if (logText != null) {
                // Appends rather than replaces: shown text "a" plus notice "b" becomes "ab".
                logText.setText(logText.getText() + microNotice);
            }
        }
    }
}
