/*
 * Counterpart of StartCallback for notifyExit: it calls onExit on each non-null StateListener and
 * fails the cast on other types.
 */
package com.lorvavik.event;

import com.lorvavik.util.ValueCallback;

class StopCallback implements ValueCallback {

    final StateNotifier owner;

    StopCallback(StateNotifier owner) {
        this.owner = owner;
    }

    public void execute(Object arg) {
        this.dispatchExit((StateListener) arg);
    }

    public void dispatchExit(StateListener listener) {
        if (listener != null) {
            listener.onExit();
        }
    }
}
