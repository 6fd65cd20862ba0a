/*
 * Activity with a custom keyboard under its content. It installs a layout holding a sub-root frame
 * and a CustomKeyboard, and routes later setContentView calls into that frame. The resize layout
 * reports the system soft keyboard showing or hiding, and the custom keyboard is switched to
 * match. A touch-down outside both the keyboard bar and its visible input frame resets the
 * keyboard with initState, and so does a back press while the input frame is showing.
 */
package com.draralia.module.common.navigator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.selnedor.android.cache.ViewPool;
import com.calmebex.resource.ResourceIds;
import com.draralia.module.common.ui_widget_module.CustomKeyboard;

public class KeyboardActivity extends PaddedNavActivity {
    CustomKeyboard keyboard;
    private FrameLayout rootLayout;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call goes to NavigationActivity's setContentView(View), so the keyboard layout
        // lands in the navigation container. This class's own override cannot be used yet because
        // rootLayout is still null.
        super.setContentView(ViewPool.getInstance().acquire(ResourceIds.Layout.libcore_activity_custom_keyboard));
        // From here on, setContentView from subclasses adds views into this frame rather than the
        // navigation container.
        rootLayout = (FrameLayout) findViewById(ResourceIds.Id.flSubRoot);
        keyboard = (CustomKeyboard) findViewById(ResourceIds.Id.customKeyboard);
        keyboard.setFragmentManager(getSupportFragmentManager());
        keyboard.attachLayoutListener();
        getResizeLayout().setOnSoftKeyboardListener(new KeyboardResizeListener(this));
        // The time is measured from the start time taken at the top of
        // SessionAwareActivity.onCreate, so it covers the whole onCreate chain.
        logTiming("InputBarActivity on create finish");
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with a null parent means layout parameters declared on the inflated root are
        // not applied when it is added.
        View v = inflater.inflate(layoutResID, null);
        rootLayout.addView(v);
    }

    @Override
    public void setContentView(View view) {
        rootLayout.addView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        keyboard.detachLayoutListener();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a gesture resets the keyboard at most once, at its
        // start; the event is dispatched normally either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isTouchOutsideKeyboard(ev)) {
            keyboard.initState();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // A back press first closes the visible custom input frame; only when the frame is not
        // visible does the activity handle back normally.
        if (keyboard.getCustomInputFrame().getVisibility() == View.VISIBLE) {
            keyboard.initState();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Compares the touch point with the view's position in the window. The bounds are strict, so a
     * touch exactly on an edge counts as outside: for a view at left 0 with width 100, x 50 is
     * inside but x 0 and x 100 are not.
     */
    private boolean isTouchInside(View view, MotionEvent ev) {
        int[] l = new int[]{0,0};
        view.getLocationInWindow(l);
        int left = l[0], top = l[1], bottom = top + view.getHeight(), right = left
                + view.getWidth();
        if (ev.getX() > left && ev.getX() < right
                && ev.getY() > top && ev.getY() < bottom) {
            return true;
        }
        return false;
    }

    private boolean isTouchOutsideKeyboard(MotionEvent ev) {
        // A touch is outside when it misses the bar and, if the input frame is visible, misses
        // that frame too; a hidden input frame never counts as inside.
        return !isTouchInside(keyboard.getCustomBar(), ev)
                && !(keyboard.getCustomInputFrame().getVisibility() == View.VISIBLE && isTouchInside(keyboard.getCustomInputFrame(), ev));
    }

    public CustomKeyboard getKeyboard() {
        return keyboard;
    }
}
