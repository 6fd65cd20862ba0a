/*
 * Main-thread runnable that delivers one progress report to the owning UploadCallbacks' listener.
 * uploaded and total are fixed at creation; the name and user data come from the task's session
 * payload, which is cast to UploadTag when it runs.
 */
package com.draralia.module.common.loader;

import com.selnedor.android.net.request.NetworkTask;

class UploadProgressRunnable implements Runnable {
    final UploadCallbacks owner;
    final NetworkTask task;
    final long uploaded;
    final long total;

    UploadProgressRunnable(UploadCallbacks owner, NetworkTask task, long uploaded, long total) {
        this.owner = owner;
        this.task = task;
        this.uploaded = uploaded;
        this.total = total;
    }

    @Override
    public void run() {
        HttpUploadTask.UploadTag tag = (HttpUploadTask.UploadTag) task.getSession().getPayload();
        owner.listener.onUploadProgress(tag.name, uploaded, total, tag.extra);
    }
}
