/*
 * ValueCallback that StateNotifier.notifyEnter passes to notifyEach. It calls onEnter on each
 * StateListener it receives and skips null; an argument of any other type fails the cast.
 */
package com.lorvavik.event;

import com.lorvavik.util.ValueCallback;

class StartCallback implements ValueCallback {

    final StateNotifier owner;

    StartCallback(StateNotifier owner) {
        this.owner = owner;
    }

    public void execute(Object arg) {
        this.dispatchEnter((StateListener) arg);
    }

    public void dispatchEnter(StateListener listener) {
        if (listener != null) {
            listener.onEnter();
        }
    }
}
