/*
 * Loads images into ImageViews through one shared xutils BitmapUtils. Every display overload fills
 * in defaults and ends in the display that takes a Drawable and memoryOnly. That method sets a
 * cache hit at once, or hands the load to BitmapUtils with a LoadCallback. The callback forwards
 * results to a SmartImageView callback and either sets the bitmap directly or fades it in through
 * showWithFade. DisplayOptions carries the fade flag from the request to the callback.
 * loadFromCache reads the same caches on the calling thread, and saveToDiskCache and
 * cacheRoundedBitmap write string entries into the BitmapUtils disk cache.
 */
package com.selnedor.android.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

import com.selnedor.android.cache.StorageConfig;
import com.selnedor.android.library.view.FilterTransitionDrawable;
import com.selnedor.android.library.view.SmartImageView;
import com.selnedor.android.library.xutils.BitmapUtils;
import com.selnedor.android.library.xutils.bitmap.BitmapCommonUtils;
import com.selnedor.android.library.xutils.bitmap.BitmapDisplayConfig;
import com.selnedor.android.library.xutils.bitmap.callback.BitmapLoadFrom;
import com.selnedor.android.library.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.selnedor.android.library.xutils.bitmap.core.AsyncDrawable;
import com.selnedor.android.library.xutils.bitmap.core.BitmapSize;
import com.selnedor.android.library.xutils.cache.LruDiskCache;
import com.selnedor.android.net.request.NetworkTask;
import com.selnedor.android.thread.TaskExecutor;
import com.selnedor.android.util.Utils.BitmapUtil;
import com.selnedor.android.util.Utils.StreamUtils;
import com.lorvavik.util.XUtilsLog;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 统一的图片加载管理, 底层封装xutils的{@link BitmapUtils}.
 */
public class ImageDownloadManager {

  /**
   * Eager singleton created at class load, so every caller shares one BitmapUtils and its caches.
   */
  private static final ImageDownloadManager instance = new ImageDownloadManager();

  /**
   * Fully transparent. It is the fade's start layer when the view has no drawable, and the second
   * layer until the bitmap replaces it.
   */
  private static final ColorDrawable transparentDrawable = new ColorDrawable(0);

  TaskExecutor taskExecutor = new TaskExecutor();

  Map<String, NetworkTask> pendingLoads = new HashMap<String, NetworkTask>();

  /**
   * Placeholder for the overloads that take no drawable; it is null unless assigned, and then
   * those loads pass null as their loading and failure drawables.
   */
  Drawable defaultDrawable;

  final BitmapUtils bitmapUtils;

  /**
   * Uses the application context, which suits an instance that lives as long as the process.
   */
  private ImageDownloadManager(){
	  bitmapUtils = new BitmapUtils(AppContext.getContext());
	  XUtilsLog.info("[DownloadManager] - init xutils, BitmapUtils = "+bitmapUtils.hashCode());
  }

  public static ImageDownloadManager getInstance() {
    return instance;
  }
  
  
  /**
   * Uses the same drawable for loading and for failure, and a null size means the original image.
   * A memory hit is set at once with no fade. When memoryOnly is true, a memory miss also tries
   * the disk cache on the calling thread. Only when the lookups miss does BitmapUtils load
   * asynchronously and report through LoadCallback.
   */
  public void display(ImageView view, String uri, Drawable defaultDrawable, boolean memoryOnly,boolean fadeEnabled,BitmapSize size) {
		DisplayOptions options = new DisplayOptions();
		options.setLoadFailedDrawable(defaultDrawable);
		options.setLoadingDrawable(defaultDrawable);

		if (size != null) {
			options.setBitmapMaxSize(size);
			options.setShowOriginal(false);
		} else {
			options.setShowOriginal(true);
		}
		options.fadeEnabled = fadeEnabled;
		BitmapSize bitmapMaxSize = options.getBitmapMaxSize();
		// Adjusts the max size using the view before the lookup, so the memory lookup and the
		// later bitmapUtils.display call use these same options.
		options.setBitmapMaxSize(BitmapCommonUtils.optimizeMaxSizeByView(view, bitmapMaxSize.getWidth(),
				bitmapMaxSize.getHeight()));
		Bitmap bitmap = bitmapUtils.getBitmapFromMemCache(uri, options);
		if (memoryOnly && bitmap == null) {
			// This disk lookup uses size, not the view-adjusted options, so a null size looks for
			// the original image.
			bitmap = loadFromCache(uri, size);
		}
		if (bitmap != null) {
			// SmartImageView callbacks hear about cache hits too, before the bitmap is set.
			if (view instanceof SmartImageView && ((SmartImageView)view).getCallback() != null) {
				((SmartImageView)view).getCallback().onLoaded(bitmap);
			}
			XUtilsLog.info("[DownloadManager] - hascache: " + uri);
			view.setImageBitmap(bitmap);
		} else {
			bitmapUtils.display(view, uri, options, new LoadCallback());
		}
	}
  
  

  public void display(ImageView view, String uri, Drawable defaultDrawable, boolean fadeEnabled,BitmapSize size) {
    display(view, uri, defaultDrawable,false, fadeEnabled,size);
  }

  public void display(ImageView view, String uri, Drawable defaultDrawable, boolean fadeEnabled) {
	display(view, uri, defaultDrawable, fadeEnabled,null);
  }
  /**
   * A resource id of 0 or below means no placeholder.
   */
  public void display(ImageView view, String uri, int defaultRes, boolean fadeEnabled) {
    display(view, uri, defaultRes > 0 ? view.getResources().getDrawable(defaultRes) : null, fadeEnabled);
  }

  public void display(ImageView view, String uri, boolean fadeEnabled) {
    display(view, uri, this.defaultDrawable, fadeEnabled);
  }
  
  public void display(ImageView view, String uri, boolean fadeEnabled,BitmapSize size) {
	    display(view, uri, this.defaultDrawable, fadeEnabled,size);
  }
  
  public void display(ImageView view, String uri, int defaultRes, boolean memoryOnly, boolean fadeEnabled,BitmapSize size) {
	    display(view, uri, defaultRes > 0 ? view.getResources().getDrawable(defaultRes) : null, memoryOnly ,fadeEnabled, size);
	}

  /**
   * Carries fadeEnabled from display to LoadCallback, which reads it back by checking the config's
   * type; fading is on by default.
   */
  private class DisplayOptions extends BitmapDisplayConfig {

    boolean fadeEnabled = true;

  }

  /**
   * Cross-fades from whatever the view currently shows to the bitmap over 500 ms.
   */
  private void showWithFade(ImageView imageview, Bitmap bitmap) {
    TransitionDrawable transitionDrawable = null;

    Drawable alreadySetDrawable = imageview.getDrawable();

    // Reusing an existing TransitionDrawable swaps its second layer instead of nesting one
    // transition inside another on repeated loads.
    if (alreadySetDrawable != null && alreadySetDrawable instanceof TransitionDrawable) {
      transitionDrawable = (TransitionDrawable) alreadySetDrawable;

    } else {
      // An AsyncDrawable is unwrapped to its current drawable, and that drawable becomes the
      // fade's starting layer.
      if (alreadySetDrawable instanceof AsyncDrawable) {

        alreadySetDrawable = alreadySetDrawable.getCurrent();

      }

      Drawable fromDrawable = alreadySetDrawable == null ? transparentDrawable : alreadySetDrawable;
      transitionDrawable = new FilterTransitionDrawable(new Drawable[] {fromDrawable, transparentDrawable});

      // The layer ids let setDrawableByLayerId below replace transparent layer 1 with the bitmap.
      transitionDrawable.setId(0, 0);
      transitionDrawable.setId(1, 1);

      imageview.setImageDrawable(transitionDrawable);
    }

    transitionDrawable.setDrawableByLayerId(1, new BitmapDrawable(imageview.getResources(), bitmap));

    transitionDrawable.startTransition(500);
  }
  
  
  /**
   * Full size. On a cache miss the local file or the URL is read here, blocking.
   */
  public Bitmap loadFromCache(String uri) {
	  Bitmap bitmap = loadFromCache(uri, null);
	  if (bitmap == null) {
		  // Full size, as the lookup above: the read lands under the memory key that it checks.
		  DisplayOptions original = new DisplayOptions();
		  original.setShowOriginal(true);
		  bitmap = bitmapUtils.getGlobalConfig().getBitmapCache().downloadBitmap(uri, original);
	  }
	  return bitmap;
  }
  
  /**
   * Checks memory, then disk, and never the network; it returns null when both miss. A null size
   * selects the original image, as display does.
   */
  public Bitmap loadFromCache(String uri,BitmapSize size) {
	  DisplayOptions options = new DisplayOptions();
	  if(size!=null) {
			options.setBitmapMaxSize(size);
			options.setShowOriginal(false);
		}else {
			options.setShowOriginal(true);
		}
	  Bitmap bitmap = bitmapUtils.getBitmapFromMemCache(uri, options);
	  if(bitmap==null) {
		  bitmap = bitmapUtils.getGlobalConfig().getBitmapCache().getBitmapFromDiskCache(uri, options);
	  }
	  return bitmap;
  }
  
  
  /**
   * Writes value as a string into slot 0 of the disk cache entry for key. The entry expires after
   * the default cache expiry from now: with a now of 1,000 ms and an expiry of 500 ms, it expires
   * at 1,500 ms. Every failure is swallowed, so callers cannot tell whether anything was stored.
   */
  public void saveToDiskCache(String key,String value) {
	  try {
		  
		  LruDiskCache.Editor stream = bitmapUtils.getGlobalConfig().getBitmapCache().getDiskLruCache().edit(key);
		  // A null editor means none was granted for this key, and nothing is written.
		  if (stream != null) {
		      OutputStream out = stream.newOutputStream(0);
		      try {
		          StreamUtils.write(value, out);
		          long currentTimeMillis = System.currentTimeMillis();
		          stream.setEntryExpiryTimestamp(currentTimeMillis + bitmapUtils.getGlobalConfig().getDefaultCacheExpiry());
		          stream.commit();
		      } catch (Exception e) {
		          // Abort discards the partial write so no half-written entry is committed.
		          stream.abort();
		      } finally {
		          out.close();
		      }
		  }
	} catch (Exception e) {
		// 写入磁盘缓存失败时忽略
	}
  }
  
  
  /**
   * Rounds the bitmap, saves it as a JPEG under a fresh storage key, and records that key in the
   * disk cache under key plus "_roundRect": for "a1", the entry "a1_roundRect" holds the new key.
   * Returns the rounded copy, not the input.
   */
  public Bitmap cacheRoundedBitmap(String key,Bitmap bitmap) {
	  Bitmap copy = SmartImageView.toRoundedCorners(bitmap);
	  
	  String newkey = StorageConfig.getInstance().newKey();
	  BitmapUtil.saveJpeg(newkey, copy);
	  
	  saveToDiskCache(key+"_roundRect", newkey);
	  
	  return copy;
  }
  

  /**
   * Bridges BitmapUtils results to SmartImageView callbacks and to the fade choice; the casts
   * require every view passed in to be an ImageView.
   */
  public class LoadCallback extends DefaultBitmapLoadCallBack {
    @Override
    public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
      notifyLoadCompleted((ImageView) view, uri, bitmap, config, from);
    }

    @Override
    public void onLoadFailed(View view, String uri, Drawable drawable) {
      notifyLoadFailed((ImageView) view, uri, drawable);
    }

    /**
     * Runs the default failure handling first, then calls the SmartImageView callback's onStart.
     */
    public void notifyLoadFailed(ImageView view, String uri, Drawable drawable) {
      super.onLoadFailed(view, uri, drawable);
      if (view instanceof SmartImageView && ((SmartImageView) view).getCallback() != null) {
          ((SmartImageView) view).getCallback().onStart();
        }
    }

    public void notifyLoadCompleted(ImageView imageview, String uri, Bitmap bitmap, BitmapDisplayConfig config,
        BitmapLoadFrom from) {

      if (imageview instanceof SmartImageView && ((SmartImageView) imageview).getCallback() != null) {
        ((SmartImageView) imageview).getCallback().onLoaded(bitmap);
      }
      // Configs that are not DisplayOptions keep fading on.
      boolean fadeEnabled = config instanceof DisplayOptions ? ((DisplayOptions) config).fadeEnabled : true;

      // Memory-cache hits are set directly; other sources fade in only when fadeEnabled is true.
      if (from != BitmapLoadFrom.MEMORY_CACHE && fadeEnabled) {

        showWithFade(imageview, bitmap);

      } else {

        imageview.setImageBitmap(bitmap);

      }

    }
  }

}
