/*
 * Sets up a screen with the same styled title bar as SuggestionInputActivity, where the back arrow
 * only finishes this activity, plus an in-page button that calls MainActivity.launch with the
 * argument 4 instead.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.ui.MainActivity;
import com.draralia.module.common.navigator.BackButtonActivity;

public class SuggestionSuccessActivity extends BackButtonActivity implements View.OnClickListener {

    //控件
    private Button backButton2;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_success);

        //动态加载titleBar
        initTitleBar();
        //初始化页面
        initViews();
    }

    private void initTitleBar()
    {
        //让居中容器占满宽度
        getNavigationBar().setCenterContainerFullWidth();

        NavButton backButton = getBackButton();
        backButton.setImage(R.drawable.icon_return);
        // The image is inset by 12 dp converted to pixels, and the text is cleared so only the
        // icon shows.
        backButton.setImageMargin(DensityUtil.dpToPx(12), 0, 0, 0);
        backButton.setText(null);
        backButton.setOnClickListener(new SuggestionSuccessFinishListener(this));

        getNavigationBar().setBackgroundColor(Color.parseColor("#F9F9F9"));

        setNavTitle("意见反馈");
    }

    private void initViews() {
        backButton2 = (Button) findViewById(R.id.back_mainActivity);
        backButton2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the in-page button is handled here; the title-bar back button has its own listener,
        // so its clicks never reach this method.
        if (backButton2 == v) {
            MainActivity.launch(this, 4);
        }
    }
}
