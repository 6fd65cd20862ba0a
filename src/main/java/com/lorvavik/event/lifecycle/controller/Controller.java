/*
 * Contract that joins a filter sink and a lifecycle listener, adds access to a ControllerSet and
 * allows more lifecycle listeners to be registered.
 */
package com.lorvavik.event.lifecycle.controller;

import com.lorvavik.events.listener.LifecycleListener;
import com.lorvavik.filter.chain.FilterSink;

public abstract interface Controller
        extends FilterSink, LifecycleListener {

    public abstract ControllerSet getNavigator();

    /** Same as getNavigator. */
    default ControllerSet getControllerSet() {
        return getNavigator();
    }

    public abstract void addListener(LifecycleListener listener);
}
