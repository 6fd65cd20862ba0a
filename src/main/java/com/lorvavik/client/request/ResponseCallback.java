package com.lorvavik.client.request;

/**
 * onStart and onProgress default to no-ops; subclasses must implement the rest.
 */
public abstract class ResponseCallback<Type> {

    public void onStart() {
        return;
    }

    public void onProgress(Type progress) {
        return;
    }

    public abstract void onSuccess(Type result);

    public abstract void onError(int errorCode, String errMsg);

    public abstract boolean isCancelled();
}
