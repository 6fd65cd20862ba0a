/*
 * NavigationActivity that adds a left "返回" button to the navigation bar. Clicking it hides the
 * soft keyboard and calls onBackPressed, and getBackButton exposes the button so subclasses can
 * adjust it.
 */
package com.draralia.module.common.navigator;

import android.graphics.Color;
import android.os.Bundle;

import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;

public class BackButtonActivity extends NavigationActivity {

    private NavButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBackButton();
        // NavigationActivity.onCreate already called the hook, so the hook's onCreate runs a
        // second time here, now after the back button exists.
        if (lifecycleHook != null) {
            lifecycleHook.onCreate(this);
        }
    }

    private void initBackButton() {
        backButton = new NavButton(this);
        placeViewRect(backButton.getTextView(), DensityUtil.dpToPx(8), 0, DensityUtil.dpToPx(8), 0);
        backButton.setText("返回");
        backButton.getTextView().setTextColor(Color.parseColor("#333333"));
        backButton.getTextView().setTextSize(15f);
        backButton.setOnClickListener(new BackClickListener(this));
        getNavigationBar().addLeftButton(backButton);
    }

    protected NavButton getBackButton() {
        return backButton;
    }
}
