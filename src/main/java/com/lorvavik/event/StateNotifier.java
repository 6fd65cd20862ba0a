/*
 * Shared collection of StateListeners that sends enter, exit or any given callback to each
 * listener through notifyEach.
 */
package com.lorvavik.event;

import com.lorvavik.util.ValueCallback;

public class StateNotifier extends ObservableCollection<StateListener> {

    /**
     * Protected and non-final, so a subclass can replace the instance that getInstance returns.
     */
    protected static StateNotifier INSTANCE = new StateNotifier();

    public static StateNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyEnter() {
        notifyEach(new StartCallback(this));
    }

    public void notifyExit() {
        notifyEach(new StopCallback(this));
    }

    public void notifyListeners(ValueCallback<StateListener> callback) {
        notifyEach(callback);
    }
}
