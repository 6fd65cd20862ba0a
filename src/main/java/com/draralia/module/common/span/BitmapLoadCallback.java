/*
 * Completion callback for UrlImageSpan's image load: it runs the span's processor on the bitmap,
 * swaps the result in for the placeholder, sizes it, then notifies the caller's LoadCallback if
 * one was given.
 */
package com.draralia.module.common.span;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.selnedor.android.util.Utils.RectUtils;
import com.lorvavik.util.ValueCallback;

class BitmapLoadCallback implements ValueCallback
{
    final UrlImageSpan span;
    final UrlImageSpan.LoadCallback callback;

    BitmapLoadCallback(UrlImageSpan span, UrlImageSpan.LoadCallback callback)
    {
        this.span = span;
        this.callback = callback;
    }

    @Override
    public void execute(Object value)
    {
        applyBitmap((Bitmap)value);
    }

    public void applyBitmap(Bitmap bitmap)
    {
        span.drawable = new BitmapDrawable(span.processor.process(bitmap));
        // Bounds come from RectUtils.fitRect, applied to the intrinsic size with the placeholder
        // size for both dimensions.
        Rect rect = RectUtils.fitRect(new Rect(0, 0, span.drawable.getIntrinsicWidth(), span.drawable.getIntrinsicHeight()), UrlImageSpan.PLACEHOLDER_SIZE, UrlImageSpan.PLACEHOLDER_SIZE);
        span.drawable.setBounds(rect);
        if (callback != null) {
            callback.onLoaded();
        }
    }
}
