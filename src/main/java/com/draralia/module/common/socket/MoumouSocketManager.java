/*
 * Process-wide entry point for the IM socket that forwards connect, reconnect, close, credential
 * and network-change calls to one ConnectionController. Every call except close, updateCredentials
 * and onNetworkDisconnected checks isSuspended first and does nothing when it returns true.
 */
package com.draralia.module.common.socket;

import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.util.SocketLog;

public class MoumouSocketManager {

    /**
     * Creating the controller registers its connection listener, so this happens once, when the
     * singleton is built.
     */
    private final ConnectionController controller = new ConnectionController();
    /**
     * Host and port are read from ApiUrls once, when the instance is created.
     */
    String host = ApiUrls.getImHost();
    int port = ApiUrls.getImPort();

    private MoumouSocketManager() {
    }

    public static MoumouSocketManager getInstance() {
        return Holder.INSTANCE;
    }

    public void updateCredentials(String username, String password) {
        this.controller.updateCredentials(username, password);
    }

    public void close() {
        SocketLog.info("MoumouSocketManager close");
        this.controller.close();
    }

    public void connect() {
        SocketLog.info("MoumouSocketManager connect");
        if (this.isSuspended()) {
            return;
        }
        this.controller.connect(host, port);
    }


    public void reconnect() {
        SocketLog.info("MoumouSocketManager reconnect");
        if (this.isSuspended()) {
            return;
        }
        this.controller.reconnect();
    }


    public void onDataConnected() {
        SocketLog.info("MoumouSocketManager dataConnected");
        if (this.isSuspended()) {
            return;
        }
        this.controller.ensureConnectedOnData();
    }

    public void onNetworkDisconnected() {
        SocketLog.info("MoumouSocketManager networkDisconnected");
        this.controller.onNetworkDisconnected();
    }

    public void onWifiConnected() {
        SocketLog.info("MoumouSocketManager wifiConnected");
        if (this.isSuspended()) {
            return;
        }
        this.controller.ensureConnected();
    }

    private boolean isSuspended() {
        return false;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that creation happen only once.
     */
    private static class Holder {
        public static final MoumouSocketManager INSTANCE = new MoumouSocketManager();
    }
}
