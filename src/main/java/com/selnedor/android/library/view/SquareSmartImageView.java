/*
 * Square variant of SmartImageView that passes the width spec as both width and height spec to the
 * parent's measuring, so the height is measured under the same constraint as the width.
 */
package com.selnedor.android.library.view;

import android.content.Context;
import android.util.AttributeSet;

public class SquareSmartImageView extends SmartImageView {

    public SquareSmartImageView(Context c) {
        super(c);
    }

    public SquareSmartImageView(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public SquareSmartImageView(Context c, AttributeSet attrs, int s) {
        super(c, attrs, s);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
