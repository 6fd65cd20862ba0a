/*
 * Response handler for the 20-message history fetch: it always signals onComplete, and signals
 * onSuccess only when the operation succeeded.
 */
package com.calmebex.market.merchant.handler;

import com.lorvavik.event.ResponseListener;
import com.lorvavik.datamodel.response.ResponseData;

class HistoryRequestCallback implements ResponseListener {
    final GetHistoryHandler handler;
    
    HistoryRequestCallback(GetHistoryHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void execute(ResponseData response) {
        handler.getListener().onComplete();
        if (response.isOperationSuccessful())
            handler.getListener().onSuccess();
    }
}
