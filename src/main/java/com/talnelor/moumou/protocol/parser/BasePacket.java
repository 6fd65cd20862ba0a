package com.talnelor.moumou.protocol.parser;

import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.listener.ChatNotifier;
import com.lorvavik.protocol.handler.BaseHandler;
import com.lorvavik.event.StateListener;

public abstract class BasePacket extends BaseHandler {

    protected abstract void deliver(ChatListener listener);

    @Override
    protected final void onEvent(StateListener state) {

    }

    @Override
    public void start() {
        // Started at the end of the filter chain, after MessageReceiver has stored the packet.
        ChatNotifier.getInstance().notifyEach(new ResponseCallback(this));
    }
}
