/*
 * Keeps three in-memory caches: GIF decoders held only through weak references, spannable strings
 * in an unbounded map, and bitmaps in a size-limited LRU cache. The bitmap cache is static, so all
 * instances share the one built by the first constructor call, which happens when the singleton is
 * initialised.
 */
package com.selnedor.android.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.SpannableString;

import com.selnedor.android.library.gif.GifDecoder;
import com.selnedor.android.util.SystemStorageInfo;
import com.selnedor.android.util.Utils.WeakRefUtils;
import com.lorvavik.client.ClientInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ImageCacheManager {

	Map<Integer, WeakReference<GifDecoder>> gifCache = new HashMap<Integer, WeakReference<GifDecoder>>();
	Map<String, SpannableString> spannableCache = new HashMap<String, SpannableString>();
	private static final ImageCacheManager instance = new ImageCacheManager();
	private static LruCache<String, Bitmap> bitmapCache;

	public static ImageCacheManager getInstance() {
		return instance;
	}

	public ImageCacheManager() {
		if (bitmapCache == null) {
			// Available memory is scaled by 1024 with a floor of 2048, and an eighth of that
			// becomes the capacity in the kilobyte units of BitmapLruCache.computeSize; for
			// example, 64 gives 65536 and a capacity of 8192, and any result below the floor gives
			// 256.
			int memory = Math.max(SystemStorageInfo.getAvailableMemory() * 1024,
					2048);
			log("[create permanent memory cache] - size:" + memory / 8);
			bitmapCache = new BitmapLruCache(this,memory / 8);
		}
	}

	public void putGif(Integer key, GifDecoder image) {
		// Only a weak reference is stored, so the decoder can be garbage collected once no other
		// strong reference holds it.
		gifCache.put(key, new WeakReference<GifDecoder>(image));
	}

	public GifDecoder getGif(Integer key) {
		return WeakRefUtils.getReferent(gifCache.get(key));
	}

	public void putSpannable(String key, SpannableString spannableString) {
		spannableCache.put(key, spannableString);
	}

	public SpannableString getSpannable(String key) {
		return spannableCache.get(key);
	}

	public void putBitmap(String key, Bitmap value) {
		bitmapCache.put(key, value);
	}

	public Bitmap getBitmap(String key) {
		return bitmapCache.get(key);
	}
	
	public void log(String message){
		if(ClientInfo.debugMode)
			System.out.println("[memory] - "+message);
	}

}
