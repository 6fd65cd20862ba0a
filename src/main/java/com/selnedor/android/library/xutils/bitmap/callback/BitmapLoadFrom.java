package com.selnedor.android.library.xutils.bitmap.callback;

/**
 * Where a loaded bitmap came from.
 */
public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}
