/*
 * Hands one fixed response to each ChatListener that ChatNotifier passes in, and accept returns
 * that listener's own onResponse result.
 */
package com.calmebex.market.merchant.html5.activity;

import com.talnelor.moumou.listener.ChatListener;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.util.Filter;

class ResponseFilter implements Filter<ChatListener> {
    final ResponseData data;
    final MerWebViewActivity.MessageHandler messageHandler;


    ResponseFilter(MerWebViewActivity.MessageHandler messageHandler, ResponseData data) {
        this.messageHandler = messageHandler;
        this.data = data;
    }

    @Override
    public boolean accept(ChatListener l) {
        // The same ResponseData object is given to every listener tested.
        return l.onResponse(data);
    }
}
