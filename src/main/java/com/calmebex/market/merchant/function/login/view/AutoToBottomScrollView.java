package com.calmebex.market.merchant.function.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 布局时自动滚动到最底部
 */
public class AutoToBottomScrollView extends ScrollView {
    public AutoToBottomScrollView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoToBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoToBottomScrollView(Context context) {
        super(context);
    }

    /**
     * Scrolls by the content's full height before laying out the children. ScrollView clamps the
     * offset, so every layout pass ends at the bottom.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.scrollTo(0, computeVerticalScrollRange());
        super.onLayout(changed, l, t, r, b);
    }
}
