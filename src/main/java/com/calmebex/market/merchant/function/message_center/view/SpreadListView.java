package com.calmebex.market.merchant.function.message_center.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calmebex.market.merchant.function.login.view.EspecialListView;

/**
 * List that spreads to the full height of all its rows instead of scrolling, like SpreadGridView.
 * Used by refund_info_list_item for the remark rows nested in a message row, where a plain
 * ListView would show only its first row.
 */
public class SpreadListView extends EspecialListView {

    public SpreadListView(Context context) {
        super(context);
    }

    public SpreadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpreadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
