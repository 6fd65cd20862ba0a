/*
 * LRU cache of bitmaps whose capacity and entry sizes are in kilobytes, and which forwards each
 * removal to a hook that does nothing here but can be overridden.
 */
package com.selnedor.android.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
	final ImageCacheManager owner;

	BitmapLruCache(ImageCacheManager owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return computeSize(key, bitmap);
	}

	// size in kilobytes
	protected int computeSize(String key, Bitmap bitmap) {
		// Integer division rounds down, so a 100x100 bitmap with 400 row bytes counts as 39 KB,
		// and any bitmap under 1 KB counts as 0.
		return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
			Bitmap newValue) {
		onBitmapRemoved(evicted, key, oldValue, newValue);
	}

	protected void onBitmapRemoved(boolean evicted, String key,
			Bitmap oldValue, Bitmap newValue) {
	}

}
