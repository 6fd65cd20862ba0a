package com.selnedor.android.library.xutils.bitmap.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Placeholder a view shows while a load runs: it draws the loading drawable (may be null) and
 * remembers the load, so a finished load can tell whether the view still waits for it.
 */
public class AsyncDrawable extends Drawable {
    private final Drawable baseDrawable;
    private final Object task;

    public AsyncDrawable(Drawable baseDrawable, Object task) {
        this.baseDrawable = baseDrawable;
        this.task = task;
    }

    public Object getTask() {
        return task;
    }

    /**
     * The loading drawable itself, or null when there is none.
     */
    @Override
    public Drawable getCurrent() {
        return baseDrawable != null ? baseDrawable.getCurrent() : null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (baseDrawable != null) {
            baseDrawable.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (baseDrawable != null) {
            baseDrawable.setBounds(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return baseDrawable != null ? baseDrawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return baseDrawable != null ? baseDrawable.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        if (baseDrawable != null) {
            baseDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (baseDrawable != null) {
            baseDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return baseDrawable != null ? baseDrawable.getOpacity() : PixelFormat.TRANSPARENT;
    }
}
