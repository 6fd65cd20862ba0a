/*
 * Runnable that carries one history response into PrivateChatActivity.showHistory with refresh
 * true, which clears the list, fills it with this page and pins it to the bottom.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import com.talnelor.moumou.datamodel.response.LocalHistoryMessageResponse;

class HistoryLoadRunnable implements Runnable {

    final PrivateChatActivity activity;

    final LocalHistoryMessageResponse response;

    HistoryLoadRunnable(PrivateChatActivity activity, LocalHistoryMessageResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        activity.showHistory(response, true);
    }
}
