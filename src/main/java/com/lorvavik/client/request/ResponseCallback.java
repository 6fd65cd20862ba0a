package com.lorvavik.client.request;

/**
 * onStart and onComplete default to no-ops, onProgress hands on to onComplete; subclasses must
 * implement the rest.
 */
public abstract class ResponseCallback<Type> {

    public void onStart() {
        return;
    }

    public void onProgress(Type progress) {
        // the sender reports the finished response through onProgress
        onComplete(progress);
    }

    public void onComplete(Type result) {
    }

    public abstract void onSuccess(Type result);

    public abstract void onError(int errorCode, String errMsg);

    public abstract boolean isCancelled();
}
