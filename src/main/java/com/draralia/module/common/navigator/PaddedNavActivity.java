/*
 * Builds on the back-button activity by adding an empty right-hand navigation button with 10 dp of
 * horizontal padding, which getCloseButton exposes so subclasses can fill it in.
 */
package com.draralia.module.common.navigator;

import android.os.Bundle;

import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;

public class PaddedNavActivity extends BackButtonActivity {

    private NavButton closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRightButton();
        // For this class the hook's onCreate runs a third time, after NavigationActivity and
        // BackButtonActivity have each called it, now that the right button exists.
        if (lifecycleHook != null) {
            lifecycleHook.onCreate(this);
        }
    }

    private void initRightButton() {
        int padding = DensityUtil.dpToPx(10);
        closeButton = new NavButton(this);
        closeButton.setPadding(padding, 0, padding, 0);
        getNavigationBar().addRightButton(closeButton);
    }

    public NavButton getCloseButton() {
        return closeButton;
    }
}
