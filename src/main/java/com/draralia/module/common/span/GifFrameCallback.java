/*
 * Fills a GifDrawable from a decoded GIF: each frame becomes a BitmapDrawable, sized by the scale
 * factor and added with its decoder delay.
 */
package com.draralia.module.common.span;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.selnedor.android.library.gif.GifDecoder;
import com.lorvavik.util.ValueCallback;

class GifFrameCallback implements ValueCallback
{
	final GifDrawable drawable;
	final float scale;

	GifFrameCallback(GifDrawable drawable, float scale)
	{
		this.drawable = drawable;
		this.scale = scale;
	}

	@Override
	public void execute(Object value)
	{
		addFrames((GifDecoder)value);
	}

	public void addFrames(GifDecoder gifDecoder)
	{
		for (int i = 0; i < gifDecoder.getFrameCount(); i++) {
			Bitmap bitmap = gifDecoder.getFrame(i).image;
			BitmapDrawable frame = new BitmapDrawable(bitmap);
			//按比例缩放
			frame.setBounds(0, 0, (int)(bitmap.getWidth()*scale), (int)(bitmap.getHeight()*scale));
			
			drawable.addFrame(frame, gifDecoder.getDelay(i));
			if (i == 0) {
				// The first frame's scaled size sets the whole drawable's bounds, e.g. 100x80 at
				// scale 1.5 gives 150x120; later frames leave it unchanged.
				drawable.setBounds(0, 0, (int)(bitmap.getWidth()*scale), (int)(bitmap.getHeight()*scale));
			}
		}
	}
}
