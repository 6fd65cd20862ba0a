/*
 * Job that decodes one raw resource, named by gifId, with a GifDecoder whose listener is a
 * GifLoadCallback pointing back at this task, so completion reaches the owning GifLoader.
 */
package com.draralia.module.common.loader;

import com.selnedor.android.library.gif.GifDecoder;
import com.selnedor.android.util.AppContext;
import com.lorvavik.util.Job;

class GifLoadTask implements Job {

    final GifLoader owner;
    final int gifId;

    GifLoadTask(GifLoader owner, int gifId) {
        this.owner = owner;
        this.gifId = gifId;
    }

    @Override
    public void run() {
        GifDecoder gif = new GifDecoder(new GifLoadCallback(this));
        gif.setInputStream(AppContext.getContext().getResources().openRawResource(gifId));
        // The decode runs on whichever thread calls run(), either the caller's own thread or a
        // pool thread.
        gif.run();
    }
}
