/*
 * Bridges NetworkTask transfer events to a ResponseCallback. onFetch logs the request and signals
 * onStart; on success both onProcess and onResult turn the body into a ResponseEntity, the first
 * passing it to onSuccess and the second to onProgress, while on failure onResult sends the
 * transport status code and error message to onError. Upload and download progress are ignored.
 */
package com.selnedor.android.http;

import com.selnedor.android.codec.GzipDecoder;
import com.selnedor.android.net.request.Dispatch;
import com.selnedor.android.net.request.NetworkTask;
import com.selnedor.android.net.request.TransferListener;
import com.lorvavik.client.request.ResponseCallback;
import com.lorvavik.client.datamodel.ResponseEntity;
import com.lorvavik.util.HttpLog;

class HttpResponseListener implements TransferListener {
    final ResponseCallback listener;

    HttpResponseListener(ResponseCallback l){
        listener = l;
    }

    @Override
    public byte[] onFetch(NetworkTask task, Dispatch dispatch){
        HttpLog.warn("[http "+hashCode()+" request]-<" + task.getSpec().describe());
        listener.onStart();

        return new byte[0];
    }

    @Override
    public Object onProcess(NetworkTask task, Dispatch dispatch, byte[] responseBody){
        // A failure is only logged here, and the error callback comes from onResult.
        if(task.isSuccess()){
            ResponseEntity response = parseEntity(task.getSpec().getUrl(), responseBody);

            HttpLog.info("[http "+hashCode()+" response] bytes:" + (responseBody == null ? 0 : responseBody.length) + "->" + task.getSpec().getUrl() + ":" + (response == null ? null : response.getContent()));

            listener.onSuccess(response);
        }else{
            HttpLog.info("[http "+hashCode()+" response]->" + task.getSpec().getUrl() + ":" + task.getError().getMessage());
        }

        return null;
    }

    @Override
    public void onUpload(NetworkTask task, Dispatch dispatch, long sent, long total){
    }

    @Override
    public void onDownload(NetworkTask task, Dispatch dispatch, long bytes, long length){
    }

    @Override
    public void onResult(NetworkTask task, Dispatch from, byte[] responseBody, Object obj){
        if(task.isSuccess()){
            ResponseEntity response = parseEntity(task.getSpec().getUrl(), responseBody);
            listener.onProgress(response);
        }else{
            listener.onError(task.getTransport().getStatusCode(), task.getError().getMessage());
        }
    }

    /**
     * A null body gives a null entity, and any other body becomes an entity with status 200
     * whatever the transport reported.
     */
    private ResponseEntity parseEntity(String url, byte[] responseBody){
        ResponseEntity resp = null;

        if(responseBody == null){
            resp = null;
        }else {
            String str = "";
            if (listener.isCancelled()) {
                // When the callback reports cancelled the body is treated as gzip and inflated as
                // UTF-8, with any failure yielding empty text.
                GzipDecoder decoder = new GzipDecoder();
                str = decoder.gunzip(responseBody);
            } else {
                // Decoded with the platform default charset.
                str = new String(responseBody);
            }
            resp = new ResponseEntity(200, str);
        }

        return resp;
    }
}
