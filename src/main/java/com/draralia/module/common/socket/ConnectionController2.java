package com.draralia.module.common.socket;

import com.talnelor.moumou.service.Session;
import com.lorvavik.filter.chain.Connector2;
import com.draralia.module.common.debug.DebugLoggerBase;

/**
 * Facade over MoumouSocketManager. Each method is one call whose effect is decided by the manager
 * method it invokes, not by this method's name. isConnected reads Connector2 instead.
 */
public class ConnectionController2 extends DebugLoggerBase {

    public void sendMessage(String message,String username) {
        MoumouSocketManager.getInstance().updateCredentials(message,username);
    }

    public void connect() {
        MoumouSocketManager.getInstance().connect();
    }

    public boolean isConnected() {
        return Connector2.getInstance().isConnected();
    }

    public void disconnect() {
        MoumouSocketManager.getInstance().onDataConnected();
    }

    public void resume() {
        MoumouSocketManager.getInstance().onWifiConnected();
    }

    public void pause() {
        MoumouSocketManager.getInstance().onNetworkDisconnected();
    }

    public void startHeartbeat() {
        MoumouSocketManager.getInstance().reconnect();
    }

    public void stopHeartbeat() {
        MoumouSocketManager.getInstance().close();
    }

    /**
     * True once the server's auth result has set the session tokens; cleared when the socket closes.
     */
    public boolean isAuthenticated() {
        return Session.getInstance().isLoggedIn();
    }

    public boolean isOnline() {
        return isConnected() && isAuthenticated();
    }

    public void reconnect() {
        MoumouSocketManager.getInstance().reconnect();
    }
}
