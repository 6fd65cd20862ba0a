package com.selnedor.android.net.request;

/**
 * Hooks of one NetworkTask, all called on the task's worker thread, in this order: onFetch,
 * onUpload/onDownload while bytes move, onProcess, onResult.
 */
public interface TransferListener {

    /**
     * Called before the request is sent. A non-empty result is taken as the response body and
     * nothing is sent.
     */
    byte[] onFetch(NetworkTask task, Dispatch dispatch);

    /**
     * Turns the response body (null on failure) into the result handed to onResult.
     */
    Object onProcess(NetworkTask task, Dispatch dispatch, byte[] body);

    void onUpload(NetworkTask task, Dispatch dispatch, long sent, long total);

    /**
     * total is -1 when the server sends no length.
     */
    void onDownload(NetworkTask task, Dispatch dispatch, long received, long total);

    void onResult(NetworkTask task, Dispatch dispatch, byte[] body, Object result);
}
