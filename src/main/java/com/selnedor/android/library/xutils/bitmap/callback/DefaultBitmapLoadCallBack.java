package com.selnedor.android.library.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.selnedor.android.library.xutils.bitmap.BitmapDisplayConfig;

/**
 * Receives the end of a load on the main thread and shows the result in the ImageView.
 */
public class DefaultBitmapLoadCallBack {

    public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        ((ImageView) view).setImageBitmap(bitmap);
    }

    /**
     * Shows the config's failure drawable (may be null).
     */
    public void onLoadFailed(View view, String uri, Drawable failedDrawable) {
        ((ImageView) view).setImageDrawable(failedDrawable);
    }
}
