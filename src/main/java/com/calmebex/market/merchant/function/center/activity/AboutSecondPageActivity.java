/*
 * Shows the app's label and installed version under a navigation bar whose title comes from the
 * launching intent. start packs the title into an extra that initTitleBar reads back, so a page
 * opened any other way has no title unless it sets the same extra key. onCreate sets the layout
 * first, then the title bar, then the views.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.calmebex.FNMerchant.R;
import com.draralia.module.common.navigator.BackButtonActivity;

/**
 * 关于(第二页): app name and installed version, opened from the push test page.
 */
public class AboutSecondPageActivity extends BackButtonActivity {

    /**
     * The extra key here has to stay the same as the one initTitleBar reads in getStringExtra.
     */
    public static void start(Context context, String title) {
        Intent i = new Intent(context, AboutSecondPageActivity.class);
        i.putExtra("title_AboutSecondPageActivity", title);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById returns null until it is.
        setContentView(R.layout.activity_about_second_page);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        getNavigationBar().setCenterContainerFullWidth();
        NavButton navButton = getBackButton();
        navButton.setImage(R.drawable.icon_return);
        navButton.setImageMargin(DensityUtil.dipToPx(12), 0, 0, 0);
        // Clearing the text leaves only the return icon, moved 12 dp in from the left edge.
        navButton.setText(null);
        navButton.setOnClickListener(new AboutSecondPageFinishListener(this));
        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));
        setNavTitle(getIntent().getStringExtra("title_AboutSecondPageActivity"));
    }

    private void initViews() {
        ((TextView) findViewById(R.id.about_app_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        TextView versionText = (TextView) findViewById(R.id.about_app_version);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // For example, versionName "2.3.1" and versionCode 57 give "V2.3.1 (57)".
            versionText.setText("V" + info.versionName + " (" + info.versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            versionText.setText("");
        }
    }
}
