/*
 * Holds the username, user id and timestamp read from an IQ with element query in namespace
 * jabber:iq:auth; AuthIQProvider creates and fills it.
 */
package com.draralia.module.common.socket;

import org.jivesoftware.smack.packet.IQ;

public class AuthIQ extends IQ {
    String username;
    String userId;
    /**
     * Stored as the received value times 1000, as set by AuthIQProvider.
     */
    long   timestamp;

    public AuthIQ() {
        super("query", "jabber:iq:auth");
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        return null;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
