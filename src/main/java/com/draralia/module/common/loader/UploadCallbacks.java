package com.draralia.module.common.loader;

import com.selnedor.android.core.MainThreadHandler;
import com.selnedor.android.logging.AndroidLogger;
import com.selnedor.android.net.request.Dispatch;
import com.selnedor.android.net.request.NetworkTask;
import com.selnedor.android.net.request.TransferListener;
import com.lorvavik.util.HttpLog;

import java.io.UnsupportedEncodingException;

/**
 * Transfer listener for HttpUploadTask. It logs request and response when logging is enabled,
 * turns the response body into a UTF-8 string and relays progress and the final result to an
 * UploadListener. Listener calls are posted to the main thread as UploadProgressRunnable,
 * UploadSuccessRunnable or UploadFailureRunnable, and these read the upload's name and user data
 * from the UploadTag. When listener is null, nothing is posted.
 */
class UploadCallbacks implements TransferListener {
    final UploadListener listener;

    UploadCallbacks(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public byte[] onFetch(NetworkTask task, Dispatch dispatch) {
        // The request description string is built only when logging is enabled.
        if (AndroidLogger.enabled)
            HttpLog.warn("[http upload" + this.hashCode() + " request]-<" + task.getSpec().describe());
        return new byte[0];
    }

    @Override
    public Object onProcess(NetworkTask task, Dispatch dispatch, byte[] body) {
        // Stays null when the task failed or when decoding throws; that null reaches the listener
        // as the response on the success path.
        String result = null;
        if (task.isSuccess()) {
            try {
                // UTF-8 is a charset every Java platform must support, so the empty catch is not
                // expected to run.
                result = new String(body, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
            if (AndroidLogger.enabled)
                HttpLog.warn("[http upload" + this.hashCode() + " response]->" + task.getSpec().getUrl() + ":" + result);
        } else {
            if (AndroidLogger.enabled)
                HttpLog.warn("[http upload" + this.hashCode() + " response]->" + task.getSpec().getUrl() + ":" + task.getError().getMessage());
        }
        // UploadSuccessRunnable casts onResult's processedResponse to String, so this result must
        // stay a String or null.
        return result;
    }

    @Override
    public void onUpload(NetworkTask task, Dispatch dispatch, long uploaded, long total) {
        try {
            // Each progress report blocks the transfer's calling thread for 100 ms. An interrupt
            // is printed and swallowed, and the progress is still posted.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            // uploaded and total are captured now; the runnable reads the tag later, when it runs
            // on the main thread.
            MainThreadHandler.post(new UploadProgressRunnable(this, task, uploaded, total));
        }
    }

    @Override
    public void onDownload(NetworkTask task, Dispatch dispatch, long downloaded, long total) {
    }

    @Override
    public void onResult(NetworkTask task, Dispatch dispatch, byte[] body, Object processedResponse) {
        HttpUploadTask.UploadTag tag = (HttpUploadTask.UploadTag) task.getSession().getPayload();
        // Results are posted only when a listener exists.
        if (listener == null) {
            return;
        }
        // On success the processed string is posted. On failure the runnable reads the status code
        // and error message from the task only when it runs on the main thread.
        if (task.isSuccess()) {
            MainThreadHandler.post(new UploadSuccessRunnable(this, tag, processedResponse));
        } else {
            MainThreadHandler.post(new UploadFailureRunnable(this, tag, task));
        }
    }
}
