package com.calmebex.market.merchant.function.message_center.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calmebex.market.merchant.function.login.view.EspecialGridView;

/**
 * Grid that spreads to the full height of all its rows instead of scrolling, for use inside a list
 * row. As an EspecialGridView it reports its measure pass, so a HeightAdjustAdapter binds only
 * the height-relevant parts then.
 */
public class SpreadGridView extends EspecialGridView {

    public SpreadGridView(Context context) {
        super(context);
    }

    public SpreadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpreadGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec holds lets every row be measured.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
