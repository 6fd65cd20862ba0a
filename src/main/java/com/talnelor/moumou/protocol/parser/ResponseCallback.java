package com.talnelor.moumou.protocol.parser;

import com.talnelor.moumou.listener.ChatListener;
import com.lorvavik.util.ValueCallback;

/**
 * Wraps a packet as a ValueCallback that BasePacket.start hands to ChatNotifier.notifyEach; each
 * value received must be a ChatListener, and errors from delivery are swallowed.
 */
class ResponseCallback implements ValueCallback {

    final BasePacket packet;

    ResponseCallback(BasePacket packet) {
        this.packet = packet;
    }

    @Override
    public void execute(Object value) {
        // A value of the wrong type fails at this cast, outside the try below.
        deliver((ChatListener) value);
    }

    public void deliver(ChatListener listener) {
        try {
            packet.deliver(listener);
        } catch (Exception ex) {
            // Errors thrown by listeners are ignored.
        }
    }
}
