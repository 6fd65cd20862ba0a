/*
 * Adapts a BusSubscriber to the ValueCallback interface the chat notifier calls. Each value is
 * cast to ChatListener and handed to the subscriber's onEvent.
 */
package com.talnelor.moumou.protocol.base;

import com.talnelor.moumou.listener.ChatListener;
import com.lorvavik.util.FatalLog;
import com.lorvavik.util.ValueCallback;

 class BusSubscriberCallback implements ValueCallback {
    final BusSubscriber subscriber;

    BusSubscriberCallback(BusSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void execute(Object t) {
        dispatchEvent((ChatListener) t);
    }
    public void dispatchEvent(ChatListener event) {
        // Exceptions from onEvent are printed and sent to FatalLog instead of rethrown, so they do
        // not propagate back into the notifier.
        try {
            subscriber.onEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            FatalLog.fatal(e);
        }
    }
}
