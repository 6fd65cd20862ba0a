/*
 * Filter passed by AppEventListener.onSystemMessage to ChatNotifier: a chat listener is accepted
 * when its shouldHandleSystemMessage returns true for the received system message. The same
 * response object is offered to every listener checked.
 */
package com.calmebex.market.merchant.main;

import com.talnelor.moumou.datamodel.response.SysmsgPacketResponse;
import com.talnelor.moumou.listener.ChatListener;
import com.lorvavik.util.Filter;

class SysmsgFilter implements Filter<ChatListener> {
    final AppEventListener listener;
    final SysmsgPacketResponse response;

    SysmsgFilter(AppEventListener listener, SysmsgPacketResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public boolean accept(ChatListener another) {
        boolean valid =
                another.shouldHandleSystemMessage(response);
        return valid;
    }
}
