/*
 * Handles the delayed messages with what set to 2 that SendTimeoutHandler posts. A message still
 * in SENDING state when its timeout fires is marked FAILED in memory and in its chat table, and
 * then the owner's listener is notified.
 */
package com.calmebex.market.merchant.handler;

import android.os.Handler;
import android.os.Message;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.calmebex.market.merchant.db.privatechat.ChatManager;
import com.lorvavik.util.SocketLog;

class TimeoutMessageCallback implements Handler.Callback {
    
    final SendTimeoutHandler owner;
    
    TimeoutMessageCallback(SendTimeoutHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 2) {
            MoumouMessage moumouMessage = (MoumouMessage) msg.obj;
            // Messages that have already left SENDING state are ignored.
            if ((moumouMessage.getStatus() == MoumouMessage.Status.SENDING)) {
                SocketLog.info("[sending timeout] - uuid = " + moumouMessage.getUuid() + " body = " + moumouMessage.getBody());
                moumouMessage.setStatus(MoumouMessage.Status.FAILED);
                
                // The table is chosen by owner.currentUserId as it stands when the timeout fires,
                // which is the userid from the most recent scheduleTimeout call.
                ChatManager.getInstance().getChatTable(owner.currentUserId).updateStatus(
                        moumouMessage.getUuid(), owner.currentUserId, MoumouMessage.Status.FAILED.getValue());
                
                if (owner.getValue() != null)
                    owner.getValue().onTimeout(moumouMessage);
            }
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }
}
