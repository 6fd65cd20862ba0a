package com.calmebex.market.merchant.function.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView of the home screen that reports every scroll change to one listener.
 */
public class MyScrollView extends ScrollView {

    private OnScrollChangedListener mOnScrollChanged;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setmOnScrollChanged(OnScrollChangedListener onScrollChanged) {
        mOnScrollChanged = onScrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChanged != null) {
            mOnScrollChanged.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Receives the new and old scroll origin; listeners override only what they need.
     */
    public interface OnScrollChangedListener {

        default void onScrollChanged(int l, int t, int oldl, int oldt) {
        }
    }
}
