/*
 * A lazily created singleton holding one BitmapCache and a pool of three worker threads. The
 * memory cache gets an eighth of the VM heap limit, and the disk cache gets 50 MiB in a folder
 * under the app cache directory.
 */
package com.selnedor.android.library.xutils.bitmap;

import android.content.Context;

import com.selnedor.android.library.xutils.bitmap.core.BitmapCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Settings and caches shared by every BitmapUtils of the process.
 */
public class BitmapGlobalConfig {
    private static final long DISK_CACHE_SIZE = 50L * 1024 * 1024;
    /**
     * 30 days.
     */
    private static final long DEFAULT_CACHE_EXPIRY = 30L * 24 * 60 * 60 * 1000;

    private static BitmapGlobalConfig instance;

    private final BitmapCache bitmapCache;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private BitmapGlobalConfig(Context context) {
        // For example, a 256 MiB heap limit gives a 32 MiB memory cache, measured in bytes through
        // BitmapCache's sizeOf.
        int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        bitmapCache = new BitmapCache(this, memoryCacheSize,
                new File(context.getCacheDir(), "xBitmapCache"), DISK_CACHE_SIZE);
    }

    public static synchronized BitmapGlobalConfig getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the long-lived singleton does not hold an
            // Activity; later calls ignore their context argument.
            instance = new BitmapGlobalConfig(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public BitmapCache getBitmapCache() {
        return bitmapCache;
    }

    /**
     * How long a downloaded image stays in the disk cache, in milliseconds.
     */
    public long getDefaultCacheExpiry() {
        return DEFAULT_CACHE_EXPIRY;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
