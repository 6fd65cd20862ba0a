package com.draralia.module.common.socket;

import com.talnelor.moumou.service.Session;
import com.lorvavik.filter.chain.Connector;
import com.draralia.module.common.debug.DebugLoggerBase;

/**
 * Facade over MoumouSocketManager: each method is one call of the manager method of its name, but
 * startHeartbeat reconnects. isConnected reads Connector instead.
 */
public class ConnectionController2 extends DebugLoggerBase {

    public void updateCredentials(String username, String password) {
        MoumouSocketManager.getInstance().updateCredentials(username, password);
    }

    public void connect() {
        MoumouSocketManager.getInstance().connect();
    }

    public boolean isConnected() {
        return Connector.getInstance().isConnected();
    }

    public void onDataConnected() {
        MoumouSocketManager.getInstance().onDataConnected();
    }

    public void onWifiConnected() {
        MoumouSocketManager.getInstance().onWifiConnected();
    }

    public void onNetworkDisconnected() {
        MoumouSocketManager.getInstance().onNetworkDisconnected();
    }

    public void startHeartbeat() {
        MoumouSocketManager.getInstance().reconnect();
    }

    public void close() {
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
