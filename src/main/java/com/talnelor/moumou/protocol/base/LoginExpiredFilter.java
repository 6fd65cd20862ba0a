/*
 * Passes a request's responseData to each chat listener and returns that listener's answer to the
 * notifier.
 */
package com.talnelor.moumou.protocol.base;

import com.talnelor.moumou.listener.ChatListener;
import com.lorvavik.util.Filter;

 class LoginExpiredFilter implements Filter<ChatListener> {
    final AuthenticatedRequest request;

    LoginExpiredFilter(AuthenticatedRequest request) {
        this.request = request;
    }
    @Override
    public boolean accept(ChatListener chatListener) {
        // The field is read when accept runs, not when the filter is built, so it sees whatever
        // response the request holds at that moment.
        return chatListener.onResponse(request.responseData);
    }
}
