/*
 * On each global layout, takes the gap between the root view's height and the content view's
 * height. The first reading becomes the keyboard's baseline. Each later reading that differs
 * passes its distance from that baseline to setKeyBoardHeight.
 */
package com.draralia.module.common.ui_widget_module;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CustomKeyboard keyboard;

    KeyboardLayoutListener(CustomKeyboard keyboard) {
        this.keyboard=keyboard;
    }

    @Override
    public void onGlobalLayout() {
        int rootHeight = keyboard.getRootView().getHeight();
        int contentHeight = keyboard.getRootView().findViewById(android.R.id.content)
                .getHeight();
        // Example: with baseline 100, root 2000 and content 1200, the gap of 800 yields 700. A gap
        // of 60 would yield 40, and an equal gap yields nothing. A baseline measured as 0 stays
        // unset and is taken again on the next pass.
        if (keyboard.baselineHeight == 0) {
            keyboard.baselineHeight = rootHeight - contentHeight;
        } else if (rootHeight - contentHeight > keyboard.baselineHeight) {
            keyboard.setKeyBoardHeight(rootHeight - contentHeight - keyboard.baselineHeight);
        } else if (rootHeight - contentHeight < keyboard.baselineHeight) {
            keyboard.setKeyBoardHeight(keyboard.baselineHeight - (rootHeight - contentHeight));
        }
    }
}
