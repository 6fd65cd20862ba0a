/*
 * Delivers load results to ImageViews: each message carries a LoadResult whose bitmap is set on
 * its view. The handler runs on the looper of the thread that created it, which is the first
 * caller of displayImage.
 */
package com.calmebex.market.merchant.function.chatroom.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class BitmapDeliveryHandler extends Handler {

    final ImageLoader imageLoader;

    BitmapDeliveryHandler(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void handleMessage(Message msg) {

        ImageLoader.LoadResult loadResult = (ImageLoader.LoadResult) msg.obj;
        ImageView imageView = loadResult.imageView;
        Bitmap bm = loadResult.bitmap;
        String url = loadResult.url;
        // The view's tag holds the url it was last asked to show, so a recycled view that now
        // wants another url ignores this late result and keeps its current image.
        if (imageView.getTag().toString().equals(url)) {
            imageView.setImageBitmap(bm);
        }

    }
}
