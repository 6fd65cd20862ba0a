/*
 * Text span that shows a GifDrawable frame by frame; the drawable given to the constructor must be
 * a GifDrawable, because later calls cast it. Each draw advances one frame once the current
 * frame's delay has passed, then paints that frame bottom-aligned.
 */
package com.draralia.module.common.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public class AnimatedImageSpan extends DynamicDrawableSpan
{
	private Drawable drawable;
	private long lastFrameTime;

	public AnimatedImageSpan(Drawable d)
	{
		super();
		drawable = d;
		lastFrameTime = System.currentTimeMillis();
	}
	
	@Override
	public Drawable getDrawable()
	{
		return ((GifDrawable)drawable).getCurrentFrame();
	}

	/**
	 * 修改bottom
	 */
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
	{
		Rect rect = drawable.getBounds();

		if (fm != null) {
			// Raises ascent by the image height and zeroes descent, e.g. bounds 0,0,48,32 give
			// ascent -32 and width 48.
			fm.ascent = -rect.bottom;
			fm.descent = 0;
			fm.top = fm.ascent;
			fm.bottom = 0;
		}
		return rect.right;
	}
	/**
	 * 修改bottom
	 */
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
	{
		advanceIfDue();
		Drawable b = getDrawable();
		if (b != null) {
			canvas.save();
			int transY = bottom - drawable.getBounds().bottom;
			if (mVerticalAlignment == 1) {
				transY -= paint.getFontMetricsInt().descent;
			}

			canvas.translate(x, transY);
			b.draw(canvas);
			canvas.restore();// 恢复
		}
	}

	public void advanceIfDue()
	{
		long current = System.currentTimeMillis();
		// Advances at most one frame per draw, however long has passed.
		if (current - lastFrameTime > ((GifDrawable)drawable).getCurrentDuration()) {
			((GifDrawable)drawable).advanceFrame();
			lastFrameTime = current;
		}
	}
}
