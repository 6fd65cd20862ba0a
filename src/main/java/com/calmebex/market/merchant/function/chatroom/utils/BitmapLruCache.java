/*
 * LRU memory cache of bitmaps keyed by url whose capacity is counted in bytes, not in entries.
 */
package com.calmebex.market.merchant.function.chatroom.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 图片缓存类
 */
class BitmapLruCache extends LruCache<String, Bitmap> {

    final ImageLoader imageLoader;

    BitmapLruCache(ImageLoader imageLoader, int maxSize) {
        super(maxSize);
        this.imageLoader = imageLoader;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return getBitmapSize(key, value);

    }

    protected int getBitmapSize(String key, Bitmap bitmap) {
        // E.g. a 100x100 ARGB_8888 bitmap has 400 row bytes, so it uses 40000 of the maxSize
        // budget.
        int size = bitmap.getRowBytes() * bitmap.getHeight();
        return size;
    }
}
