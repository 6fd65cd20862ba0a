/*
 * Handles the c2s1 iq packet as a connect acknowledgement: it reads nothing from the element and
 * calls onConnect on each non-null listener.
 */
package com.talnelor.moumou.protocol.parser;

import com.talnelor.moumou.listener.ChatListener;
import com.lorvavik.annotation.Described;
import com.lorvavik.xml.XmlElement;

@Described(name = "iq", value = "c2s1")
public class AckPacket extends BasePacket {

    @Override
    protected void process(XmlElement element) {

    }

    @Override
    protected void deliver(ChatListener listener) {
        if (listener != null) listener.onConnect();
    }
}
