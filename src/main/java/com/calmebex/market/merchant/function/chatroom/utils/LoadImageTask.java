/*
 * Runs on a pool thread once per cache miss. It sizes the target from the ImageView, decodes the
 * file downsampled to that size, caches it, posts the result to uiHandler, and only then returns a
 * poolSemaphore permit.
 */
package com.calmebex.market.merchant.function.chatroom.utils;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

/**
 * 从本地文件按显示尺寸加载图片并放到内存缓存中，
 * 加载完成之后，发送一个ImageLoader.LoadResult给uiHandler，在BitmapDeliveryHandler类中会对imageview进行赋值
 */
class LoadImageTask implements Runnable {

    final ImageLoader imageLoader;
    final ImageView imageView;
    final String imageUrl;

    LoadImageTask(ImageLoader imageLoader, ImageView imageView, String imageUrl) {
        this.imageLoader = imageLoader;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        //获取图片需要显示的大小
        ImageLoader.ImageSize imageSize = imageLoader.computeImageSize(imageView);

        int reqWidth = imageSize.width;
        int reqHeight = imageSize.height;

        Bitmap bm = imageLoader.decodeSampledBitmap(imageUrl, reqWidth, reqHeight);

        imageLoader.cacheBitmap(imageUrl, bm);

        ImageLoader.LoadResult loadResult = imageLoader.new LoadResult();
        // The bitmap is read back from the cache instead of taken from bm, so if another task
        // cached the same url first, both views get that one instance; a failed decode with
        // nothing cached delivers null.
        loadResult.bitmap = imageLoader.getCachedBitmap(imageUrl);
        loadResult.imageView = imageView;
        loadResult.url = imageUrl;

        Message message = Message.obtain();
        message.obj = loadResult;
        imageLoader.uiHandler.sendMessage(message);
        // This permit lets TaskDispatchHandler's blocked acquire continue with the next queued
        // task.
        imageLoader.poolSemaphore.release();
    }
}
