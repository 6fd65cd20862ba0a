/*
 * Receives mobile, ethernet, Wi-Fi and lost-network events, plus the enter and exit notices sent
 * by StateNotifier.
 */
package com.lorvavik.event;

public abstract interface StateListener {

    public abstract void onMobileConnected();

    public abstract void onEthernetConnected();

    public abstract void onWifiConnected();

    public abstract void onNetworkLost();

    public abstract void onEnter();

    public abstract void onExit();
}
