/*
 * Ordered list of callbacks that ignores null and repeated registrations and passes a value to
 * each listener in turn.
 */
package com.lorvavik.event;

import com.lorvavik.util.ValueCallback;
import java.util.ArrayList;

public class ObserverList<T> {

    ArrayList<ValueCallback<T>> listeners = new ArrayList<ValueCallback<T>>();

    public ObserverList() {
    }

    public ObserverList(ValueCallback<T> cb) {
        addListener(cb);
    }

    public void addListener(ValueCallback<T> cb)
    {
        if (cb != null && !this.listeners.contains(cb)) {
            this.listeners.add(cb);
        }
    }

    /**
     * Iterates over a copy, so a listener added during notification leaves the loop undisturbed
     * and is first called on the next notification.
     */
    public void notifyAll(T val) {
        for(ValueCallback cb : new ArrayList<ValueCallback<T>>(this.listeners)) {
            cb.execute(val);
        }
    }

    public void dispatch(T val) {
        notifyAll(val);
    }
}
