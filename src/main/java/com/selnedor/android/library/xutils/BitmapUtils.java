/*
 * display hands a memory-cache hit to the callback at once, on the calling thread. Otherwise it
 * binds a LoadTask to the view through an AsyncDrawable and runs it on the shared executor, where
 * the task tries the disk cache and then a download or local decode. The result returns to the
 * main thread through MainThreadHandler, and the callback fires only if the view still shows that
 * same task's placeholder. Caches and pool come from the process-wide BitmapGlobalConfig, so all
 * instances share them.
 */
package com.selnedor.android.library.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selnedor.android.core.MainThreadHandler;
import com.selnedor.android.library.xutils.bitmap.BitmapDisplayConfig;
import com.selnedor.android.library.xutils.bitmap.BitmapGlobalConfig;
import com.selnedor.android.library.xutils.bitmap.callback.BitmapLoadFrom;
import com.selnedor.android.library.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.selnedor.android.library.xutils.bitmap.core.AsyncDrawable;

import java.lang.ref.WeakReference;

/**
 * Loads images (http(s) URLs or local paths) into ImageViews off the main thread, through a memory
 * and a disk cache. While a load runs the view shows an AsyncDrawable; a view that is given
 * another image meanwhile is left alone when the load ends.
 */
public class BitmapUtils {
    private final BitmapGlobalConfig globalConfig;

    public BitmapUtils(Context context) {
        globalConfig = BitmapGlobalConfig.getInstance(context);
    }

    public BitmapGlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public Bitmap getBitmapFromMemCache(String uri, BitmapDisplayConfig config) {
        return globalConfig.getBitmapCache().getBitmapFromMemCache(uri, config);
    }

    public void display(ImageView view, String uri, BitmapDisplayConfig config, DefaultBitmapLoadCallBack callBack) {
        // An empty or null uri fails at once on the calling thread, without touching any cache.
        if (TextUtils.isEmpty(uri)) {
            callBack.onLoadFailed(view, uri, config.getLoadFailedDrawable());
            return;
        }
        Bitmap bitmap = getBitmapFromMemCache(uri, config);
        if (bitmap != null) {
            callBack.onLoadCompleted(view, uri, bitmap, config, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        // A repeat request for the uri whose load is still bound to the view is dropped. A
        // different uri falls through and replaces the placeholder, which leaves the older task
        // unbound.
        LoadTask running = boundTask(view);
        if (running != null && running.uri.equals(uri)) {
            return;
        }
        LoadTask task = new LoadTask(view, uri, config, callBack);
        // The binding must happen before execute, because the task first checks the view's
        // drawable and quits if its placeholder is not there yet.
        view.setImageDrawable(new AsyncDrawable(config.getLoadingDrawable(), task));
        globalConfig.getExecutor().execute(task);
    }

    private static LoadTask boundTask(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof AsyncDrawable && ((AsyncDrawable) drawable).getTask() instanceof LoadTask) {
            return (LoadTask) ((AsyncDrawable) drawable).getTask();
        }
        return null;
    }

    private class LoadTask implements Runnable {
        final WeakReference<ImageView> viewRef;
        final String uri;
        final BitmapDisplayConfig config;
        final DefaultBitmapLoadCallBack callBack;

        LoadTask(ImageView view, String uri, BitmapDisplayConfig config, DefaultBitmapLoadCallBack callBack) {
            // Held weakly so a queued load does not keep a discarded view alive; a cleared
            // reference ends the task.
            this.viewRef = new WeakReference<ImageView>(view);
            this.uri = uri;
            this.config = config;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            // Quits before any disk or network work if the view is gone or has been given another
            // image.
            if (viewRef.get() == null || boundTask(viewRef.get()) != this) {
                return;
            }
            BitmapLoadFrom from = BitmapLoadFrom.DISK_CACHE;
            Bitmap bitmap = globalConfig.getBitmapCache().getBitmapFromDiskCache(uri, config);
            if (bitmap == null) {
                from = BitmapLoadFrom.URI;
                bitmap = globalConfig.getBitmapCache().downloadBitmap(uri, config);
            }
            final Bitmap result = bitmap;
            final BitmapLoadFrom source = from;
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    ImageView view = viewRef.get();
                    // Checked again after the blocking work, since the view may have been rebound
                    // meanwhile; a stale result is still cached but not shown.
                    if (view == null || boundTask(view) != LoadTask.this) {
                        return;
                    }
                    if (result != null) {
                        callBack.onLoadCompleted(view, uri, result, config, source);
                    } else {
                        callBack.onLoadFailed(view, uri, config.getLoadFailedDrawable());
                    }
                }
            });
        }
    }
}
