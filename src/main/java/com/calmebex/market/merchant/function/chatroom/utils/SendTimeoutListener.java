/*
 * Passes SendTimeoutHandler's timeout for a sent picture message on to the owning task's UI
 * callback. It reads task.callback when the timeout fires, so a callback cleared in the meantime
 * means the timeout goes unreported; the queue is left untouched.
 */
package com.calmebex.market.merchant.function.chatroom.utils;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.calmebex.market.merchant.handler.SendTimeoutHandler;
import com.calmebex.market.merchant.support.LogUtil;

class SendTimeoutListener implements SendTimeoutHandler.TimeoutListener {

    final PictureSendTask task;

    SendTimeoutListener(PictureSendTask task) {
        this.task = task;
    }

    @Override
    public void onTimeout(MoumouMessage message) {
        LogUtil.debug("Task  onSendingTimeout");
        if(task.callback!=null){
            task.callback.onSendTimeout();
        }
    }
}
