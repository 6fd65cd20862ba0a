/*
 * Text span for a remote image: it shows a grey square placeholder at once and starts an
 * ImageLoader request, and BitmapLoadCallback later replaces the drawable field with the processed
 * bitmap. Layout and drawing both reserve PADDING_PX around the image and bottom-align it.
 */
package com.draralia.module.common.span;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.xutils.bitmap.core.BitmapSize;
import com.draralia.module.common.loader.ImageLoader;

public class UrlImageSpan extends DynamicDrawableSpan
{
	public static interface LoadCallback
	{
		public void onLoaded();
	}
	
	static final int PADDING_PX = DensityUtil.dpToPx(5);
	static final int PLACEHOLDER_SIZE = DensityUtil.dpToPx(120);
	// Bitmap需要等待加载完毕后才能使用，此处只是引用
	Drawable drawable = null;
	BitmapProcessor processor = new IdentityBitmapProcessor();
	private Drawable placeholder;
	private String url;

	/**
	 * @param processor 如果为null，则使用默认的IdentityBitmapProcessor
	 * @param callback 完成以后调用
	 */
	public UrlImageSpan(String url, BitmapProcessor processor, LoadCallback callback)
	{
		super();
		this.url = url;

		if (placeholder == null) {
			placeholder = new ColorDrawable(Color.parseColor("#cdcdcd"));
			placeholder.setBounds(0, 0, PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);
		}
		drawable = placeholder;

		if (processor != null) {
			this.processor = processor;
		}
		
		// Requests a 360 by 360 size and calls back into this span; until then, getSize and draw
		// use the placeholder.
		ImageLoader.getInstance().loadImage(url, new BitmapSize(360, 360), new BitmapLoadCallback(this, callback));
	}

	@Override
	public Drawable getDrawable()
	{
		return drawable;
	}

	/**
	 * 修改bottom
	 */
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
	{
		Rect rect = drawable.getBounds();

		if (fm != null) {
			// Height is the image plus padding above and below, e.g. bottom 360 with PADDING_PX 15
			// gives ascent -390.
			fm.ascent = -rect.bottom - PADDING_PX * 2;
			fm.descent = 0;
			fm.top = fm.ascent;
			fm.bottom = 0;
		}
		// Width adds the left offset and padding on both sides, e.g. left 0, right 360 and padding
		// 15 give 390.
		return rect.right + rect.left + PADDING_PX * 2;
	}

	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
	{
		Drawable b = getDrawable();
		if (b != null) {
			canvas.save();
			// 图片之间增加padding
			int transY = bottom - drawable.getBounds().bottom - PADDING_PX;
			if (mVerticalAlignment == 1) {
				transY -= paint.getFontMetricsInt().descent;
			}
			canvas.translate(x + PADDING_PX, transY);
			b.draw(canvas);
			canvas.restore();// 恢复
		}
	}
}
