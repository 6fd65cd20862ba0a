package com.calmebex.market.merchant.handler;

import com.lorvavik.callback.ResponseCallback;
import com.lorvavik.datamodel.response.ResponseData;

class HistoryRequestCallback implements ResponseCallback {
    final GetHistoryHandler handler;
    
    HistoryRequestCallback(GetHistoryHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void execute(ResponseData response) {
        // onComplete fires on every response. onSuccess follows it only when the operation
        // succeeded.
        handler.getListener().onComplete();
        if (response.isOperationSuccessful())
            handler.getListener().onSuccess();
    }
}
