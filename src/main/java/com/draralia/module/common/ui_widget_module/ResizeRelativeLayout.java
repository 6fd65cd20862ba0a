/*
 * A RelativeLayout that reports soft keyboard changes by comparing its last measured height with
 * the height offered by each new measure pass. A smaller offer reports the keyboard as shown, and
 * a larger one reports it as hidden. Exceptions from layout are logged and not rethrown.
 */
package com.draralia.module.common.ui_widget_module;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout implements View.OnClickListener {
	private boolean softKeyboardShown; // 软键盘是否显示
	private SoftKeyboardListener listener;

	public ResizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeRelativeLayout(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		try {
			super.onLayout(changed, l, t, r, b);
		} catch (Exception e) {
			Log.e("ResizeRelativeLayout", "onLayout failed", e);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (listener != null) {
			// The comparison runs before super.onMeasure, so getMeasuredHeight still holds the
			// previous pass. For example, 1800 measured then 1000 offered fires onKeyboardShown.
			// On the first pass the measured height is 0, so any positive offer fires
			// onKeyboardHidden, and equal heights fire nothing.
			int expandSpec = MeasureSpec.getSize(heightMeasureSpec);
			if (getMeasuredHeight() > expandSpec) {
				softKeyboardShown = true;
				listener.onKeyboardShown();
			} else if (getMeasuredHeight() < expandSpec) {
				softKeyboardShown = false;
				listener.onKeyboardHidden();
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public final void setOnSoftKeyboardListener(final SoftKeyboardListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() > 0) {
			view.getLayoutParams();
		}
	}

	public interface SoftKeyboardListener {
		public void onKeyboardShown();

		public void onKeyboardHidden();
	}
}
