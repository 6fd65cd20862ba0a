package com.calmebex.market.merchant.function.chatroom.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager for zoomable pictures. A pinch that ends while the pager is dragging makes ViewPager read a
 * pointer that is already gone; that touch is dropped instead of crashing.
 */
public class EnlargeViewPager extends ViewPager {

    public EnlargeViewPager(Context context) {
        super(context);
    }

    public EnlargeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
