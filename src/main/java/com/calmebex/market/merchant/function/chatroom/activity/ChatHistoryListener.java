/*
 * Bridges GetHistoryHandler callbacks to PrivateChatActivity: the loading overlay is shown when
 * the fetch starts and hidden when it completes. A successful fetch makes the activity reload its
 * initial local history.
 */
package com.calmebex.market.merchant.function.chatroom.activity;

import com.calmebex.market.merchant.handler.GetHistoryHandler;
import com.calmebex.market.merchant.support.LogUtil;

class ChatHistoryListener implements GetHistoryHandler.Listener {

    final PrivateChatActivity activity;

    ChatHistoryListener(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onComplete() {
        activity.hideLoading();
    }

    @Override
    public void onSuccess() {
        LogUtil.debug("mGetHistoryHandler  reloadLocalHistory");
        activity.loadInitialHistory();
    }

}
