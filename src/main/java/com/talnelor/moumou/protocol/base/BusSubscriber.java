package com.talnelor.moumou.protocol.base;

import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.listener.ChatNotifier;

/**
 * Each subscribe() call hands every chat listener to onEvent, through a new callback that wraps
 * this subscriber.
 */
public abstract class BusSubscriber {

    protected void subscribe() {
        ChatNotifier.getInstance().notifyEach(new BusSubscriberCallback(this));
    }

    protected abstract void onEvent(ChatListener event);
}
