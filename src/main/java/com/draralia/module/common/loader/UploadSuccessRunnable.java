/*
 * Main-thread runnable that passes a finished upload's response to the owning UploadCallbacks'
 * listener; processedResponse is cast to String, so it must be a String or null.
 */
package com.draralia.module.common.loader;

class UploadSuccessRunnable implements Runnable {
    final UploadCallbacks owner;
    final HttpUploadTask.UploadTag tag;
    final Object processedResponse;

    UploadSuccessRunnable(UploadCallbacks owner, HttpUploadTask.UploadTag tag, Object processedResponse) {
        this.owner = owner;
        this.tag = tag;
        this.processedResponse = processedResponse;
    }

    @Override
    public void run() {
        owner.listener.onUploadSuccess(tag.name, (String) processedResponse, tag.extra);
    }
}
