/*
 * Shows the text passed in the "getuiLog" intent extra in a single TextView under a fixed title,
 * and replaces it when a new intent is delivered to the running instance.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calmebex.FNMerchant.R;
import com.selnedor.android.library.util.DensityUtil;
import com.draralia.module.common.navigator.BackButtonActivity;

public class GeTuiLogActivity extends BackButtonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_getui_layout);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        setNavTitle("个推Log");
        getBackButton().setImage(R.drawable.icon_return);
        getBackButton().setImageMargin(DensityUtil.dipToPx(12), 0, 0, 0);
        getBackButton().setText("");

        getNavigationBar().setCenterContainerFullWidth();
    }

    private TextView logText;

    private void initViews() {
        logText=(TextView) findViewById(R.id.tv_content);

        // A missing extra yields null, which TextView shows as empty text.
        logText.setText(getIntent().getStringExtra("getuiLog"));

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Relies on logText having been set in initViews during onCreate; the incoming intent is
        // read directly because getIntent() keeps returning the original unless setIntent is
        // called.
        logText.setText(intent.getStringExtra("getuiLog"));
    }
}
