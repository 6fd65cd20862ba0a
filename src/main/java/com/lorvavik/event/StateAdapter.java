/*
 * StateListener with every callback empty, so subclasses override only the events they need.
 */
package com.lorvavik.event;

public class StateAdapter implements StateListener {

    public void onWifiConnected() {
    }

    public void onMobileConnected() {
    }

    public void onEthernetConnected() {
    }

    public void onNetworkLost() {
    }

    public void onEnter() {
    }

    public void onExit() {
    }
}
