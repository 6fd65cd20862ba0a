package com.calmebex.market.merchant.function.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh frame of the home screen: pulling is off while a grid drags a tile, a listener
 * hears when the header leaves and regains its start position, and the last update time is shown
 * only once a reload has succeeded.
 */
public class HomePtrFrameLayout extends PtrClassicFrameLayout {

    private boolean draging;
    private boolean atStart = true;
    private String updateTimeKey;
    private OnRefreshCompleteListener onRefreshCompleteListener;

    public HomePtrFrameLayout(Context context) {
        super(context);
    }

    public HomePtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDraging(boolean draging) {
        this.draging = draging;
    }

    public void setOnRefreshCompleteListener(OnRefreshCompleteListener listener) {
        onRefreshCompleteListener = listener;
    }

    /**
     * Only keeps the key; the header gets it from the first setUpdateTime(true).
     */
    @Override
    public void setLastUpdateTimeRelateObject(Object object) {
        updateTimeKey = object.getClass().getName();
    }

    /**
     * Called before refreshComplete with whether the reload succeeded. After a success the header
     * records each completed refresh's time under the key and shows it on later pulls.
     */
    public void setUpdateTime(boolean updated) {
        if (updated && updateTimeKey != null) {
            setLastUpdateTimeKey(updateTimeKey);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // While dragging, touches go straight to the children, so no pull can start.
        return draging ? dispatchTouchEventSupper(e) : super.dispatchTouchEvent(e);
    }

    @Override
    protected void onPositionChange(boolean isInTouching, byte status, PtrIndicator ptrIndicator) {
        super.onPositionChange(isInTouching, status, ptrIndicator);
        // false once the header is pulled out or refreshing, true when it is back at the top.
        boolean inStart = ptrIndicator.isInStartPosition();
        if (inStart != atStart) {
            atStart = inStart;
            if (onRefreshCompleteListener != null) {
                onRefreshCompleteListener.onRefreshComplete(inStart);
            }
        }
    }

    public interface OnRefreshCompleteListener {

        void onRefreshComplete(boolean canLongClick);
    }
}
