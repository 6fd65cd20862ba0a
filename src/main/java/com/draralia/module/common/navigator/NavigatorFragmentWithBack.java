/*
 * Navigator fragment whose initViews adds a back button to the bar's back slot. Pressing it hides
 * the keyboard and triggers the activity's back action.
 */
package com.draralia.module.common.navigator;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;

public class NavigatorFragmentWithBack extends NavigatorFragment {
    private NavButton backButton;

    private void initBackButton() {
        // 返回按钮
        backButton = new NavButton(getActivity());
        // 8 dp of horizontal spacing around the label, and none vertically.
        placeViewRect(backButton.getTextView(), DensityUtil.dip2px(8), 0,
                DensityUtil.dip2px(8), 0);
        backButton.setText("返回");
        backButton.getTextView().setTextColor(Color.parseColor("#333333"));
        backButton.getTextView().setTextSize(15);
        backButton.setOnClickListener(new FragmentBackClickListener(this));
        getNavigationBar().setBackView(backButton);
    }

    protected NavButton getBackButton() {
        return backButton;
    }

    /**
     * Subclasses that override this must call super to keep the back button, as
     * NavigatorFragmentWithButton does.
     */
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        this.initBackButton();
        logTiming("NavigatorFragmentWithBack on create finish");
    }
}
