/*
 * Soft keyboard listener for KeyboardActivity: it switches the custom keyboard to keyboard mode
 * when the system keyboard appears and calls restorePanel on it when the system keyboard hides.
 */
package com.draralia.module.common.navigator;

import com.draralia.module.common.ui_widget_module.ResizeRelativeLayout;

class KeyboardResizeListener implements ResizeRelativeLayout.SoftKeyboardListener {
    final KeyboardActivity activity;

    KeyboardResizeListener(KeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown() {
        activity.keyboard.switchToKeyboard();
    }

    @Override
    public void onKeyboardHidden() {
        activity.keyboard.restorePanel();
    }
}
