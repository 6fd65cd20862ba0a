/*
 * Callback that ChatNotifier.notifyOffline hands to notifyEach; execute casts its untyped argument
 * to ChatListener, so a non-listener throws ClassCastException, and dispatch skips null before
 * calling onOffline.
 */
package com.talnelor.moumou.listener;

import com.lorvavik.util.ValueCallback;

class OfflineCallback implements ValueCallback {
    final ChatNotifier notifier;

    OfflineCallback(ChatNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void execute(Object object) {
        dispatch((ChatListener) object);
    }

    public void dispatch(ChatListener listener) {
        if (listener != null) {
            listener.onOffline();
        }
    }
}
