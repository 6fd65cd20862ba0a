/*
 * Bridges one SmartImageView load back to ImageLoader. onLoaded and onStart both remove the view
 * from the owner's pending list and call the caller's callback, passing the bitmap on load and
 * null on start.
 */
package com.draralia.module.common.loader;

import android.graphics.Bitmap;

import com.selnedor.android.library.view.SmartImageView;
import com.lorvavik.util.ValueCallback;

class ImageViewCallback implements SmartImageView.LoadCallback {
    final ImageLoader owner;
    final SmartImageView view;
    final ValueCallback callback;

    ImageViewCallback(ImageLoader owner, SmartImageView view, ValueCallback callback) {
        this.owner = owner;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onLoaded(Bitmap bmp) {
        owner.loadedViews.remove(view);
        if (callback != null) {
            callback.execute(bmp);
        }
    }

    @Override
    public void onStart() {
        // If both onStart and onLoaded fire for one load, the caller's callback runs twice, first
        // with null and then with the bitmap.
        owner.loadedViews.remove(view);
        if (callback != null) {
            callback.execute(null);
        }
    }
}
