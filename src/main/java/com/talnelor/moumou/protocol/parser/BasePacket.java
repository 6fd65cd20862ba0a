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
    protected void onComplete() {
        // Delivery to listeners runs later through the notifier, not here.
        ChatNotifier.getInstance().notifyEach(new ResponseCallback(this));
    }
}
