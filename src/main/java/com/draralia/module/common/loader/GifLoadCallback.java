/*
 * Receives decoder progress for one GifLoadTask. When decoding ends, it stores the decoder in the
 * shared image cache, dispatches it to the ObserverList of callbacks waiting on that resource id,
 * and then drops that list from the loader.
 */
package com.draralia.module.common.loader;

import com.selnedor.android.cache.ImageCacheManager;
import com.selnedor.android.library.gif.GifDecodeListener;
import com.selnedor.android.library.gif.GifDecoder;
import com.lorvavik.event.ObserverList;

class GifLoadCallback implements GifDecodeListener {
    final GifLoadTask task;

    GifLoadCallback(GifLoadTask task) {
        this.task = task;
    }

    @Override
    public void onDecode(boolean isFirstFrameOnly, int frameIndex, GifDecoder gif) {
        // A frame index of -1 marks the end of decoding
        if (frameIndex == -1) {
            // The decoder is cached before the waiting list is dispatched and removed, so a
            // loadGif call arriving afterwards gets a cache hit and does not start a second
            // decode.
            ImageCacheManager.getInstance().putGif(task.gifId, gif);
            ObserverList<GifDecoder> list = task.owner.gifCache.get(task.gifId);
            if (list != null) {
                list.dispatch(gif);
            }
            // Clearing the in-flight entry lets a later request that misses the cache start a
            // fresh decode.
            task.owner.gifCache.remove(task.gifId);
        }
    }
}
