/*
 * Singleton that returns a decoded GIF for a raw resource id. It serves the GIF from the image
 * cache when present; otherwise it decodes once and shares the result. gifCache maps each id whose
 * decode is in flight to the callbacks waiting for it. GifLoadCallback fills the image cache,
 * dispatches to that list and removes the entry. loadGif always passes async as false, so the
 * decode runs on the calling thread.
 */
package com.draralia.module.common.loader;

import com.selnedor.android.cache.ImageCacheManager;
import com.selnedor.android.library.gif.GifDecoder;
import com.selnedor.android.thread.ThreadPoolManager;
import com.lorvavik.event.ObserverList;
import com.lorvavik.util.Job;
import com.lorvavik.util.ValueCallback;

import java.util.HashMap;
import java.util.Map;

public class GifLoader {

    static final GifLoader INSTANCE = new GifLoader();
    Map<Integer, ObserverList<GifDecoder>> gifCache = new HashMap<Integer, ObserverList<GifDecoder>>();

    public static GifLoader getInstance() {
        return INSTANCE;
    }

    public void loadGif(int gifId, ValueCallback<GifDecoder> callback) {
        loadGifInternal(gifId, callback, false);
    }

    private void loadGifInternal(int gifId, ValueCallback<GifDecoder> callback, boolean async) {
        GifDecoder bmp = ImageCacheManager.getInstance().getGif(gifId);
        if (bmp != null) {
            callback.execute(bmp);
        } else {
            // Callers waiting for the same resource share one decode
            ObserverList<GifDecoder> list = gifCache.get(gifId);
            // Only the first request for an id creates the list and starts a decode; later
            // requests for the same id join it in the else branch.
            if (list == null) {
                list = new ObserverList<GifDecoder>(callback);
                gifCache.put(gifId, list);
                Job job = new GifLoadTask(this, gifId);
                if (async) {
                    ThreadPoolManager.getInstance().execute(job);
                } else {
                    // finished stays false if job.run() throws. The finally block then drops this
                    // id's entry, so the next request retries rather than joining a list that no
                    // decode will dispatch. The identity check spares an entry that has already
                    // been replaced.
                    boolean finished = false;
                    try {
                        job.run();
                        finished = true;
                    } finally {
                        if (!finished && gifCache.get(gifId) == list) {
                            gifCache.remove(gifId);
                        }
                    }
                }
            } else {
                // A decode for this id is already pending, so this callback waits for its shared
                // result.
                list.addListener(callback);
            }
        }
    }

}
