package com.selnedor.android.library.xutils.bitmap.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.selnedor.android.library.xutils.bitmap.BitmapDisplayConfig;
import com.selnedor.android.library.xutils.bitmap.BitmapGlobalConfig;
import com.selnedor.android.library.xutils.cache.LruDiskCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Decoded bitmaps in memory (keyed by uri and display size) over downloaded files on disk
 * (keyed by uri). Local paths are decoded from their file and never copied to disk.
 */
public class BitmapCache {
    private final BitmapGlobalConfig globalConfig;
    private final LruCache<String, Bitmap> memoryCache;
    private final LruDiskCache diskCache;

    public BitmapCache(BitmapGlobalConfig globalConfig, int memoryCacheSize, File diskCacheDir, long diskCacheSize) {
        this.globalConfig = globalConfig;
        this.memoryCache = new LruCache<String, Bitmap>(memoryCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
        this.diskCache = new LruDiskCache(diskCacheDir, diskCacheSize);
    }

    public LruDiskCache getDiskLruCache() {
        return diskCache;
    }

    /**
     * Null for a bitmap a caller has recycled since it was cached.
     */
    public Bitmap getBitmapFromMemCache(String uri, BitmapDisplayConfig config) {
        Bitmap bitmap = uri == null ? null : memoryCache.get(uri + config);
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }

    /**
     * Decodes a stored download of uri for config; null when there is none.
     */
    public Bitmap getBitmapFromDiskCache(String uri, BitmapDisplayConfig config) {
        if (uri == null || !isRemote(uri)) {
            return null;
        }
        File file = diskCache.get(uri);
        Bitmap bitmap = file != null ? decode(file.getAbsolutePath(), null, config) : null;
        if (bitmap != null) {
            memoryCache.put(uri + config, bitmap);
        }
        return bitmap;
    }

    /**
     * Fetches uri (a remote one is stored on disk first) and decodes it for config. Blocks; null
     * on any failure.
     */
    public Bitmap downloadBitmap(String uri, BitmapDisplayConfig config) {
        Bitmap bitmap;
        try {
            if (isRemote(uri)) {
                byte[] data = download(uri);
                store(uri, data);
                bitmap = decode(null, data, config);
            } else {
                bitmap = decode(uri.startsWith("file://") ? uri.substring(7) : uri, null, config);
            }
        } catch (IOException e) {
            return null;
        }
        if (bitmap != null) {
            memoryCache.put(uri + config, bitmap);
        }
        return bitmap;
    }

    private static boolean isRemote(String uri) {
        return uri.startsWith("http://") || uri.startsWith("https://");
    }

    private static byte[] download(String uri) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Best effort: a failed or busy write leaves the image uncached.
     */
    private void store(String uri, byte[] data) {
        LruDiskCache.Editor editor = diskCache.edit(uri);
        if (editor == null) {
            return;
        }
        try {
            OutputStream out = editor.newOutputStream(0);
            out.write(data);
            editor.setEntryExpiryTimestamp(System.currentTimeMillis() + globalConfig.getDefaultCacheExpiry());
            editor.commit();
        } catch (IOException e) {
            editor.abort();
        }
    }

    /**
     * Decodes a file (path) or bytes (data). Unless the config shows the original, the image is
     * subsampled by powers of two while both sides stay at or above the max size.
     */
    private static Bitmap decode(String path, byte[] data, BitmapDisplayConfig config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapSize maxSize = config.getBitmapMaxSize();
        if (!config.isShowOriginal() && maxSize.getWidth() > 0 && maxSize.getHeight() > 0) {
            options.inJustDecodeBounds = true;
            decode(path, data, options);
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= maxSize.getWidth()
                    && options.outHeight / (sampleSize * 2) >= maxSize.getHeight()) {
                sampleSize *= 2;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
        }
        return decode(path, data, options);
    }

    private static Bitmap decode(String path, byte[] data, BitmapFactory.Options options) {
        return path != null ? BitmapFactory.decodeFile(path, options)
                : BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
