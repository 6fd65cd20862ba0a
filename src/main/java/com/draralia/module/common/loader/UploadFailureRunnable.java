/*
 * Main-thread runnable that reports a failed upload to the owning UploadCallbacks' listener. It
 * passes the tag's name and user data, the transport's status code and the task's error message,
 * all read when it runs.
 */
package com.draralia.module.common.loader;

import com.selnedor.android.net.request.NetworkTask;

class UploadFailureRunnable implements Runnable {
    final UploadCallbacks owner;
    final HttpUploadTask.UploadTag tag;
    final NetworkTask task;

    UploadFailureRunnable(UploadCallbacks owner, HttpUploadTask.UploadTag tag, NetworkTask task) {
        this.owner = owner;
        this.tag = tag;
        this.task = task;
    }

    @Override
    public void run() {
        owner.listener.onUploadError(tag.name, task.getTransport().getStatusCode(),
                task.getError().getMessage(), tag.extra);
    }
}
