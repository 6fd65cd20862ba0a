/*
 * Filter passed by AppEventListener.onError to ChatNotifier: the error text is wrapped in a
 * kicked-out SysmsgPacketResponse, and a chat listener is accepted when its
 * shouldHandleSystemMessage returns true. A new response object is built for each listener
 * checked.
 */
package com.calmebex.market.merchant.main;

import com.talnelor.moumou.datamodel.response.SysmsgPacketResponse;
import com.talnelor.moumou.listener.ChatListener;
import com.lorvavik.util.Filter;

class KickedOutFilter implements Filter<ChatListener> {
    final AppEventListener listener;
    final String message;

    KickedOutFilter(AppEventListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public boolean accept(ChatListener another) {
        return another.shouldHandleSystemMessage(new SysmsgPacketResponse(message, SysmsgPacketResponse.SysmsgType.SYSMSG_TYPE_KICKED_OUT));
    }
}
