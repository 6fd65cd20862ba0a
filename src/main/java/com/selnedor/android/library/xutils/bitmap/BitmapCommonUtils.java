package com.selnedor.android.library.xutils.bitmap;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnedor.android.library.xutils.bitmap.core.BitmapSize;

public class BitmapCommonUtils {

    /**
     * The given size when both sides are set; otherwise each missing side is taken from the view's
     * fixed layout size, then its current size, then the screen.
     */
    public static BitmapSize optimizeMaxSizeByView(ImageView view, int maxWidth, int maxHeight) {
        int width = maxWidth;
        int height = maxHeight;
        if (width > 0 && height > 0) {
            return new BitmapSize(width, height);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (width <= 0) {
                width = params.width > 0 ? params.width : view.getWidth();
            }
            if (height <= 0) {
                height = params.height > 0 ? params.height : view.getHeight();
            }
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        if (width <= 0) {
            width = metrics.widthPixels;
        }
        if (height <= 0) {
            height = metrics.heightPixels;
        }
        return new BitmapSize(width, height);
    }
}
