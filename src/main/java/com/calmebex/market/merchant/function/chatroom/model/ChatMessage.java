/*
 * Wraps one chat list entry built from one of three sources: a MoumouMessage, a system message
 * text, or a Merchandise, the last two with their own timestamp and uuid. Timestamp and uuid come
 * from the wrapped MoumouMessage when one is present, otherwise from the stored fields. Fields
 * that the chosen constructor doesn't set stay null or 0, so callers tell the kinds apart by which
 * getter returns non-null.
 */
package com.calmebex.market.merchant.function.chatroom.model;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.datamodel.http.bean.Merchandise;

public class ChatMessage {
    
    private MoumouMessage moumouMessage;
    private Merchandise merchandise;
    private String uuid;

    private String systemMessage;
    private long timestamp;

    public ChatMessage(MoumouMessage moumouMessage) {
        this.moumouMessage = moumouMessage;
    }

    public ChatMessage(String systemMessage, long timeStamp, String uuid) {
        this.systemMessage = systemMessage;
        this.timestamp = timeStamp;
        this.uuid = uuid;
    }
    public ChatMessage(Merchandise merchandise, long timeStamp, String uuid) {
        this.merchandise = merchandise;
        this.timestamp = timeStamp;
        this.uuid = uuid;
    }

    public MoumouMessage getMoumouMessage() {
        return moumouMessage;
    }

    public String getSystemMessage() {
        return systemMessage;
    }
    public long getTimestamp() {
        return moumouMessage != null ? moumouMessage.getSendtime() : timestamp;
    }

    public String getUuid() {
        return moumouMessage != null ? moumouMessage.getUuid() : uuid;
    }

    public Merchandise getMerchandise() {
        return merchandise;
    }
}
