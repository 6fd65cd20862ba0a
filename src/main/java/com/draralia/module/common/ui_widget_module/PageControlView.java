/*
 * Draws a row of page-indicator dots centred in the view, one cell of cellLength per page. The
 * current page's cell uses the on drawable and all others the off drawable. Cell size, inner
 * padding and both drawables come from styled attributes, falling back to 16 dp, a dimension
 * resource and two built-in drawables. setCurrentItem redraws at once, while setTotalCount and
 * setPadding wait for the next draw.
 */
package com.draralia.module.common.ui_widget_module;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.calmebex.resource.ResourceIds;

public class PageControlView extends View {

	/**
	 * At zero, onDraw draws nothing.
	 */
	private int totalCount = 0;

	private int currentItem = 0;

	private Drawable offDrawable;

	private Drawable onDrawable;

	/**
	 * This size is cached in onLayout, so a draw before the first layout centres against 0.
	 */
	private float viewWidth;

	private float viewHeight;

	/**
	 * The inset in pixels on each side of a cell; each dot measures cellLength minus twice this.
	 */
	private int padding;

	private float cellLength;

	public PageControlView(Context context) {
		super(context);
		applyAttributes(context, null);
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs);
	}

	public PageControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyAttributes(context, attrs);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		// Attributes are read through getContext(), while the context argument serves only the
		// fallbacks and the dp conversion.
		TypedArray ta = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.PageControlView, 0, 0);
		cellLength = ta.getDimension(ResourceIds.Styleable.PageControlView_cellLength, dpToPx(context, 16));
		padding = ta.getDimensionPixelOffset(ResourceIds.Styleable.PageControlView_paddingInternal,
				getResources().getDimensionPixelOffset(ResourceIds.Dimen.turn_padding));
		offDrawable = ta.getDrawable(ResourceIds.Styleable.PageControlView_drawableOff);
		onDrawable = ta.getDrawable(ResourceIds.Styleable.PageControlView_drawableOn);
		// Missing attribute drawables are replaced by the built-in ones, so onDraw never meets a
		// null drawable.
		offDrawable = offDrawable != null ? offDrawable : context.getResources().getDrawable(ResourceIds.Drawable2.libcore_emoji_page_dot_normal);
		onDrawable = onDrawable != null ? onDrawable : context.getResources().getDrawable(ResourceIds.Drawable2.libcore_emoji_page_dot_focused);
		ta.recycle();
	}

	public void setTotalCount(int total) {
		this.totalCount = total;
	}

	public int getPadding() {
		return padding;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public void setCurrentItem(int pageIndex) {
		// postInvalidate can be called from a non-UI thread.
		this.currentItem = pageIndex;
		this.postInvalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewWidth = getWidth();
		viewHeight = getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (totalCount > 0) {
			// Example: width 200, height 40, 5 pages, cell 20, padding 4. The row starts at x 50
			// and each dot is 12 wide; dot 2 gets left 94, right 106, top 14 and bottom 26.
			float leftPoint = 0.5f * (viewWidth - totalCount * cellLength);
			float topPoint = 0.5f * (viewHeight - cellLength);
			float realLength = cellLength - 2 * padding;
			for (int index = 0; index < totalCount; index++) {
				int left = (int) ((index * cellLength) + leftPoint + padding + 0.5f);
				int top = (int) (topPoint + padding + 0.5f);
				int right = (int) (left + realLength + 0.5f);
				int bottom = (int) (top + realLength + 0.5f);
				// The modulo wraps the index, so item 7 of 5 pages lights dot 2. A negative item
				// leaves a negative remainder and lights no dot.
				if (currentItem % totalCount == index) {
					onDrawable.setBounds(left, top, right, bottom);
					onDrawable.draw(canvas);
				} else {
					offDrawable.setBounds(left, top, right, bottom);
					offDrawable.draw(canvas);
				}
			}
		}
	}

	private float dpToPx(Context context, float dp) {
		Resources r = context.getResources();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}

}
