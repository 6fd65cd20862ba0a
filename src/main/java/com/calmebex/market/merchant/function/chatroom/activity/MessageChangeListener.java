/*
 * Send-timeout listener that redraws the chat list when a message times out, so its row is drawn
 * again from the message's current data.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.calmebex.market.merchant.handler.SendTimeoutHandler;

class MessageChangeListener implements SendTimeoutHandler.TimeoutListener {

    final PrivateChatActivity activity;

    MessageChangeListener(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout(MoumouMessage message) {
        activity.getAdapter().notifyDataSetChanged();
    }

}
