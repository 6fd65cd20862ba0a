/*
 * Background job that re-encodes a picked image and caches its thumbnail. The source is decoded at
 * a requested size of 1024 by 1024 and saved as a JPEG under a generated name ending in .tmp.jpg.
 * That saved file is then decoded at 240 by 240 and cached in rounded form under the same name.
 */
package com.calmebex.market.merchant.function.chatroom.input;

import com.selnedor.android.cache.StorageConfig;
import com.selnedor.android.core.MainThreadHandler;
import com.selnedor.android.util.ImageDownloadManager;
import com.selnedor.android.util.Utils.BitmapUtil;
import com.lorvavik.util.Job;

class ImageCompressTask implements Job {

    final InputMoreFragment fragment;
    final String path;

    ImageCompressTask(InputMoreFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void run() {
        String fileName = StorageConfig.getInstance().generateFileName() + ".tmp.jpg";
        BitmapUtil.saveJpeg(fileName, BitmapUtil.decodeSampledBitmap(path, 1024, 1024));
        ImageDownloadManager.getInstance().cacheRoundedBitmap(fileName,
                BitmapUtil.decodeSampledBitmap(fileName, 240, 240));

        // Posted only after both the JPEG and the cached thumbnail are written.
        MainThreadHandler.post(new NoOpRunnable(this));
    }
}
