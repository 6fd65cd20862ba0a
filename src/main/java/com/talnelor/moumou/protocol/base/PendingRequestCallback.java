/*
 * Receives the config answer for all requests queued while no token existed. It clears the shared
 * pendingFuture and notifies every TokenCallback in that list with the same ResponseData.
 */
package com.talnelor.moumou.protocol.base;

import com.lorvavik.event.ObserverList;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;

 class PendingRequestCallback implements ResponseListener {
    final AuthenticatedRequest request;

    PendingRequestCallback(AuthenticatedRequest request) {
        this.request = request;
    }
    @Override
    public void execute(ResponseData responseData) {
        ObserverList lastFuture = AuthenticatedRequest.pendingFuture;
        // The field is cleared before notifying. A callback that calls sendRequest and still finds
        // no token then starts a new list and config call instead of joining the list being
        // notified.
        AuthenticatedRequest.pendingFuture = null;
        lastFuture.notifyAll(responseData);
    }
}
