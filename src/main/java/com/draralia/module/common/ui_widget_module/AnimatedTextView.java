package com.draralia.module.common.ui_widget_module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that animates trailing dots after its text ("加载中", "加载中.", "加载中..", ...) while it
 * is attached to a window.
 */
public class AnimatedTextView extends TextView {

    private static final int MAX_DOTS = 3;
    private static final long FRAME_DELAY = 500;

    private final Runnable frameTask = new AnimatedTextRunnable(this);
    private CharSequence baseText;
    private int dots = 0;

    public AnimatedTextView(Context context) {
        super(context);
    }

    public AnimatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the next dot count and schedules the following step.
     */
    void animateNext() {
        if (baseText == null) {
            baseText = getText();
        }
        dots = (dots + 1) % (MAX_DOTS + 1);
        StringBuilder text = new StringBuilder(baseText);
        for (int i = 0; i < dots; i++) {
            text.append('.');
        }
        setText(text);
        postDelayed(frameTask, FRAME_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(frameTask, FRAME_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frameTask);
        super.onDetachedFromWindow();
    }
}
