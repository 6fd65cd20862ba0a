/*
 * Default processor for UrlImageSpan; returns the loaded bitmap unchanged.
 */
package com.draralia.module.common.span;

import android.graphics.Bitmap;

/**
 * 使用原始图像，不进行处理
 */
public class IdentityBitmapProcessor implements BitmapProcessor
{
	@Override
	public Bitmap process(Bitmap bitmap)
	{
		return bitmap;
	}
}
