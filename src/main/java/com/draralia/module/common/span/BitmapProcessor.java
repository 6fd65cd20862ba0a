/*
 * Transforms a loaded bitmap before UrlImageSpan displays it.
 */
package com.draralia.module.common.span;

import android.graphics.Bitmap;

/**
 * 图像处理器
 */
public interface BitmapProcessor
{
	public Bitmap process(Bitmap bitmap);
}
