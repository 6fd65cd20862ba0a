/*
 * Reads the uuid and user id from the query child of a msg iq reply and passes both to each
 * listener's onEvent.
 */
package com.talnelor.moumou.protocol.parser;

import com.talnelor.moumou.listener.ChatListener;
import com.lorvavik.annotation.Described;
import com.lorvavik.xml.XmlElement;

@Described(name = "iq", value = "msg")
public class ReceiptPacket extends BasePacket {

    /**
     * Both fields stay null until process sees a non-null element; the getters and deliver return
     * them as they are.
     */
    String uuid;
    String userId;

    @Override
    protected void process(XmlElement element) {
        if (element != null) {
            XmlElement query = element.getChildElement("query");
            uuid = query.getChildElement("uuid").getText();
            userId = query.getChildElement("userid").getText();
        }
    }

    public String getUuid() {
        return uuid;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    protected void deliver(ChatListener listener) {
        if (listener != null) listener.onEvent(uuid, userId);
    }
}
