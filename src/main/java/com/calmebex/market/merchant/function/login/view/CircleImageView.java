/*
 * Adds nothing to SmartImageView: each of its three constructors hands its arguments straight to
 * the matching parent constructor, so this view behaves exactly like its parent.
 */
package com.calmebex.market.merchant.function.login.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selnedor.android.library.view.SmartImageView;

public class CircleImageView extends SmartImageView
{

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
