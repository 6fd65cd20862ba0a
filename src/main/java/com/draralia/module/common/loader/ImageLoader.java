/*
 * Singleton for fetching a bitmap by URL and for starting file uploads. Each loadImage creates an
 * off-screen SmartImageView and lets ImageDownloadManager fill it. The view stays in loadedViews
 * until its ImageViewCallback fires, and that callback then removes the view and forwards the
 * result.
 */
package com.draralia.module.common.loader;

import android.graphics.Bitmap;

import com.selnedor.android.library.view.SmartImageView;
import com.selnedor.android.library.xutils.bitmap.core.BitmapSize;
import com.selnedor.android.util.AppContext;
import com.selnedor.android.util.ImageDownloadManager;
import com.lorvavik.util.ValueCallback;

import java.util.ArrayList;
import java.util.List;

public class ImageLoader {

    static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * Holds each view created by loadImage until ImageViewCallback removes it, so the view stays
     * referenced while its load is pending.
     */
    List<SmartImageView> loadedViews = new ArrayList<SmartImageView>();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, BitmapSize size, ValueCallback<Bitmap> whenLoaded) {
        SmartImageView view = new SmartImageView(AppContext.getContext());
        loadedViews.add(view);
        view.setCallback(new ImageViewCallback(ImageLoader.this, view, whenLoaded));
        ImageDownloadManager.getInstance().display(view, url, false, size);
    }

    public void uploadFile(String url, Object userdata, UploadListener listener) {
        // A new HttpUploadTask is started for each call; url becomes the task's path, used both as
        // the file in the photo part and as the name reported to the listener.
        new HttpUploadTask(url, listener, userdata).start();
    }
}
