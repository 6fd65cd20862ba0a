/*
 * Receives a decoded GIF and stores the bitmap of its first frame in the shared image cache, under
 * the key given at construction, so that frame can serve as a preview.
 */
package com.calmebex.market.merchant.support;

import android.graphics.Bitmap;

import com.selnedor.android.cache.ImageCacheManager;
import com.selnedor.android.library.gif.GifDecoder;
import com.lorvavik.util.ValueCallback;

class FrameCacheCallback implements ValueCallback {
	final EmojiRepository owner;
	final String cacheKey;

	FrameCacheCallback(EmojiRepository owner, String cacheKey) {
		this.owner = owner;
		this.cacheKey = cacheKey;
	}

	@Override
	public void execute(Object object) {
		// Any argument that isn't a GifDecoder makes this cast throw ClassCastException.
		GifDecoder img = (GifDecoder) object;
		cacheFirstFrame(img);
	}

	public void cacheFirstFrame(GifDecoder img) {
		// 如果是gif图片就取第一帧，作为预览
		if (0 < img.getFrameCount()) {
			Bitmap bmp = img.getFrame(0).image;
			ImageCacheManager.getInstance().putBitmap(cacheKey, bmp);
		}
	}
}
