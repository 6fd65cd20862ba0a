/*
 * Pairs the latest message of a conversation with an unread count supplied by the caller, not
 * computed from the message.
 */
package com.talnelor.moumou.datamodel.bean;

public class RecentContact {
    MoumouMessage latestMessage;
    int unReadCount;

    public RecentContact(MoumouMessage latestMessage, int unReadCount) {
        this.latestMessage = latestMessage;
        this.unReadCount = unReadCount;
    }

    public MoumouMessage getLatestMessage() {
        return this.latestMessage;
    }

    public int getUnReadCount() {
        return this.unReadCount;
    }

    /**
     * Returns 0 when there is no latest message; otherwise it returns that message's send time,
     * boxed as a Long.
     */
    public Long getTime() {
        return this.latestMessage != null ? latestMessage.getSendtime() : 0L;
    }
}
