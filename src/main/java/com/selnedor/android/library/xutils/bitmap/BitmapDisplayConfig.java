package com.selnedor.android.library.xutils.bitmap;

import android.graphics.drawable.Drawable;

import com.selnedor.android.library.xutils.bitmap.core.BitmapSize;

/**
 * How one image is shown: placeholders while loading and after a failure, and the largest size to
 * decode. With showOriginal the image is decoded at full size.
 */
public class BitmapDisplayConfig {
    private Drawable loadingDrawable;
    private Drawable loadFailedDrawable;
    private BitmapSize bitmapMaxSize;
    private boolean showOriginal;

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public void setLoadingDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
    }

    public Drawable getLoadFailedDrawable() {
        return loadFailedDrawable;
    }

    public void setLoadFailedDrawable(Drawable loadFailedDrawable) {
        this.loadFailedDrawable = loadFailedDrawable;
    }

    /**
     * Never null: BitmapSize.ZERO when no size was set.
     */
    public BitmapSize getBitmapMaxSize() {
        return bitmapMaxSize != null ? bitmapMaxSize : BitmapSize.ZERO;
    }

    public void setBitmapMaxSize(BitmapSize bitmapMaxSize) {
        this.bitmapMaxSize = bitmapMaxSize;
    }

    public boolean isShowOriginal() {
        return showOriginal;
    }

    public void setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }

    /**
     * The part of a memory cache key that depends on this config: empty for full size, else the
     * max size, e.g. "_240x240".
     */
    @Override
    public String toString() {
        return showOriginal ? "" : getBitmapMaxSize().toString();
    }
}
