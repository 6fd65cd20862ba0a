package com.lorvavik.event;

/**
 * Lifecycle callbacks; StateNotifier fires onEnter and onExit on every registered listener.
 */
public abstract interface StateListener {

    public abstract void onCreate2();

    public abstract void onResume2();

    public abstract void onPause2();

    public abstract void onDestroy2();

    public abstract void onEnter();

    public abstract void onExit();
}
