/*
 * Adds an empty extra button to the bar's action slot after the back button; subclasses set its
 * text and listener through getExtraButton.
 */
package com.draralia.module.common.navigator;

import android.os.Bundle;
import android.view.View;

import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;

public class NavigatorFragmentWithButton extends NavigatorFragmentWithBack {
    private NavButton extraButton;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // super runs first, so the back button exists before the action button is added.
        super.initViews(view, savedInstanceState);
        this.initExtraButton();
    }

    private void initExtraButton() {
        int paddingX = DensityUtil.dip2px(10);
        extraButton = new NavButton(getActivity());
        extraButton.setPadding(paddingX, 0, paddingX, 0);
        getNavigationBar().setActionView(extraButton);
    }

    protected NavButton getExtraButton() {
        return extraButton;
    }
}
