/*
 * Routes request-sender callbacks to the NetworkRequest that issued the send. onComplete passes
 * the entity to processEntity, onError goes to failAndFinish, and onSuccess reaches an empty hook.
 */
package com.talnelor.moumou.protocol.base;

import com.lorvavik.client.request.ResponseCallback;
import com.lorvavik.client.datamodel.ResponseEntity;

 class NetworkCallback extends ResponseCallback {
    final NetworkRequest request;

    NetworkCallback(NetworkRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(Object t) {
        onEntityReceived((ResponseEntity) t);
    }

    @Override
    public void onComplete(Object t) {
        notifyResult((ResponseEntity) t);
    }

    public void notifyResult(ResponseEntity responseEntity) {
        request.processEntity(responseEntity);
    }
    @Override
    public void onError(int i, String s) {
        request.failAndFinish(i, s);
    }

    /**
     * Does nothing, so results are handled only through onComplete.
     */
    public void onEntityReceived(ResponseEntity responseEntity) {
    }

    @Override
    public boolean isCancelled() {
        // Reports the request's isSilent() value, which is false unless a subclass overrides it.
        return request.isSilent();
    }
}
