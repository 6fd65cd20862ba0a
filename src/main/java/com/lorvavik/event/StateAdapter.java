package com.lorvavik.event;

/**
 * Empty implementations so subclasses override only the callbacks they need.
 */
public class StateAdapter implements StateListener {

    public void onPause2() {
    }

    public void onCreate2() {
    }

    public void onResume2() {
    }

    public void onDestroy2() {
    }

    public void onEnter() {
    }

    public void onExit() {
    }
}
