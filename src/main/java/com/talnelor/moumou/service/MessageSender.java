/*
 * Sends client packets over the shared Connector: chat messages, pings, history requests and
 * presence updates each get wrapped in their protocol packet and written. Raw XML bypasses the
 * packet classes, is compacted to a single line and is handed to deliver instead of write. No
 * state is kept between calls.
 */
package com.talnelor.moumou.service;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.protocol.client.HistoryMessageRequest;
import com.talnelor.moumou.protocol.client.MessageSendPacket;
import com.talnelor.moumou.protocol.client.PingRequest;
import com.talnelor.moumou.protocol.client.PresenceClientPacket;
import com.lorvavik.filter.chain.Connector;
import com.lorvavik.util.StringUtil;

public class MessageSender {
    private static final MessageSender instance = new MessageSender();

    public static MessageSender getInstance() {
        return instance;
    }

    public void sendMessage(MoumouMessage message) {
        MessageSendPacket packet = new MessageSendPacket(message);
        Connector.getInstance().write(packet);
    }

    public void sendPing() {
        Connector.getInstance().write(new PingRequest());
    }

    public void sendCredentials(String to, final String lastSeenMessageId) {
        // Despite the method name, this writes a HistoryMessageRequest carrying the target and the
        // last seen message id.
        Connector.getInstance().write(new HistoryMessageRequest(to, lastSeenMessageId));
    }

    public void sendPresence(PresenceClientPacket.PresenceType type) {
        PresenceClientPacket packet = new PresenceClientPacket(type);
        Connector.getInstance().write(packet);
    }

    public void sendRawXml(String content) {

        // Content without a value is dropped silently, and nothing is sent.
        if (StringUtil.hasValue(content)) {
            // 去掉换行以及标签之间的空白
            content = content.replaceAll("\r", "");
            content = content.replaceAll("\n", "");
            // Removes whitespace between a closing and an opening angle bracket, so "<a>\n  <b>"
            // becomes "<a>  <b>" after the newline removal and then "<a><b>".
            content = content.replaceAll(">\\s+?<", "><");

            Connector.getInstance().deliver(content);
        }
    }
}
