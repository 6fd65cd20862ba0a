/*
 * Controller base that forwards lifecycle events to a BroadcastTarget and exposes a ControllerSet,
 * both taken from DatabaseManager when each instance is built. Session callbacks map onto the
 * lifecycle hooks: opened calls onOpen, closed calls onClose, suspended calls onUpdate, resumed
 * calls onError, and flushed calls onClear.
 */
package com.lorvavik.event.lifecycle.controller;

import com.lorvavik.client.core.DatabaseManager;
import com.lorvavik.events.listener.BroadcastTarget;
import com.lorvavik.events.listener.LifecycleListener;
import com.lorvavik.events.listener.Observable;
import com.lorvavik.filter.chain.Session;

public abstract class BaseController extends Observable implements Controller {

    /**
     * Resolved once at construction and final, so an existing controller keeps these objects even
     * if DatabaseManager later returns different ones.
     */
    private final BroadcastTarget delegate = DatabaseManager.getInstance().getRoomStore();
    private final ControllerSet navigator = DatabaseManager.getInstance().getSettings();

    protected BaseController() {
    }

    public void addListener(LifecycleListener listener) {
        delegate.addListener(listener);
    }

    public ControllerSet getNavigator() {
        return navigator;
    }

    public void sessionOpened(Session session) {
        onOpen();
    }

    public void onOpen() {
        delegate.onOpen();
    }

    public void sessionClosed(Session session) {
        onClose();
    }

    public void onClose() {
        delegate.onClose();
    }

    public void sessionSuspended(Session session) {
        onUpdate();
    }

    public void onUpdate() {
        delegate.onUpdate();
    }

    /**
     * Resumed maps to onError, so overriding onError also changes what happens when a session
     * resumes.
     */
    public void sessionResumed(Session session) {
        onError();
    }

    public void onError() {
        delegate.onError();
    }

    public void sessionFlushed(Session session) {
        onClear();
    }

    public void onClear() {
        delegate.onClear();
    }

    /**
     * Accepts writes and does nothing with them; subclasses override this to handle them.
     */
    public void filterWrite(Session session, Object o) {
    }
}
