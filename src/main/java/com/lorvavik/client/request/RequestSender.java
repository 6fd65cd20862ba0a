/*
 * Sends a named method with parameters, reporting through a ResponseCallback and returning a
 * Subscription; any Exception may propagate.
 */
package com.lorvavik.client.request;

import com.lorvavik.client.datamodel.RequestParameter;
import com.lorvavik.client.datamodel.ResponseEntity;
import com.lorvavik.event.Subscription;

public interface RequestSender {

    public Subscription send(String method, ResponseCallback<ResponseEntity> cb, RequestParameter[] rp) throws Exception;
}
