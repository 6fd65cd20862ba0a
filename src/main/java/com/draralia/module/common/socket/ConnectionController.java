/*
 * Drives the shared Connector for the IM socket. connect and reconnect both go through the checks
 * in doConnect. A listener registered in the constructor reacts to connector events by clearing
 * the chat session, reporting online or offline state and scheduling retries. Retries run as a
 * RetryTask on the main thread and call connect again with the stored host and port. retryTask and
 * retryCount are shared between the scheduling code and the listener callbacks.
 */
package com.draralia.module.common.socket;

import com.talnelor.moumou.listener.ChatNotifier;
import com.talnelor.moumou.service.Session;
import com.selnedor.android.network.NetworkMonitor;
import com.selnedor.android.core.MainThreadHandler;
import com.lorvavik.event.lifecycle.controller.ControllerFactory;
import com.lorvavik.events.listener.Observable;
import com.lorvavik.filter.chain.Connector;
import com.lorvavik.util.SocketLog;
import com.lorvavik.util.StringUtil;
import com.draralia.module.common.system_application_module.exception.SocketNotConnectableException;
import com.draralia.module.common.system_application_module.service.ServiceLocator;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds host, port and credentials for the shared Connector. It retries after close or update, at
 * most three times per series and no more than once every 2000 ms.
 */
public class ConnectionController {
    /**
     * Counts retries in the current series; it is reset to 0 on a successful connect or when the
     * limit is hit.
     */
    private AtomicInteger retryCount = new AtomicInteger();
    /**
     * Package-private so RetryTask can read host and port when it reconnects.
     */
    String host;
    int port;
    private Runnable retryTask;
    private String username;
    private String password;
    private long lastRetryTime;

    public ConnectionController() {
        ControllerFactory.getInstance().addListener(new ConnectionListener());
    }


    public void close() {
        // Connector.close() only reports a closed session; closeSocket closes the SmartSocket,
        // which makes isClosed() true for doConnect.
        Connector.getInstance().closeSocket();
    }

    public void connect(String host, int port) {
        this.host = host;
        this.port = port;
        this.doConnect();
    }


    public void updateCredentials(String username, String password) {
        // The comparison runs before the fields are overwritten. The new credentials are stored
        // either way, and only a change closes the socket.
        boolean changed = isCredentialChanged(username, password);
        this.username = username;
        this.password = password;
        if (changed) {
            SocketLog.info("username is changed caused close current socket");
            this.close();
        }
    }

    private boolean isCredentialChanged(String username, String password) {
        //username,password都是空的
        if ((this.username == null) && (username == null) && (this.password == null) && (password == null)) {
            return false;
        }
        // For example, stored "a"/"b" and new "a"/"c" gives true, while all four values null gives
        // false through the check above.
        return !(StringUtil.isSameText(username, this.username) && StringUtil.isSameText(password, this.password));
    }


    private void doConnect() {
        try {
            ServiceLocator.getService().connect();
        } catch (SocketNotConnectableException e) {
            SocketLog.info("Do connect fail: " + e.getMessage());
            return;
        }

        if (NetworkMonitor.getInstance().isNetworkDisconnected()) {
            SocketLog.info("Do connect fail: NetworkDisconnected");
            return;
        }
        // Only a closed connector is connected again, which is why reconnect closes first.
        if (!Connector.getInstance().isClosed()) {
            SocketLog.info("Do connect fail: connection is not connectable");
            return;
        }

        // The attempt is skipped only when both credentials are empty; a single empty value still
        // connects.
        if (StringUtil.isEmpty(this.username) && StringUtil.isEmpty(this.password)) {
            SocketLog.info("Do connect fail: username or password is null");
            return;
        }

        // A pending retry is dropped because this attempt replaces it.
        this.cancelRetry();
        SocketLog.info("Do connect");
        Connector.getInstance().connect(host, port, username, password);
    }

    public void ensureConnected() {
        if (!Connector.getInstance().isConnected()) {
            this.reconnect();
        }
    }

    public void ensureConnectedOnData() {
        if (!Connector.getInstance().isConnected()) {
            this.reconnect();
        }
    }

    public void onNetworkDisconnected() {
        this.cancelRetry();
        this.close();
    }

    public void reconnect() {
        SocketLog.info("RE-CONNECT");
        // Closing first leaves the connector closed, so the isClosed check in doConnect passes.
        this.close();
        this.connect(this.host, this.port);
    }

    private void scheduleRetry() {
        // lastRetryTime starts at 0, so the first request always passes; a second request made
        // 1500 ms after the last one is dropped.
        if (System.currentTimeMillis() - this.lastRetryTime >= 2000) {
            this.lastRetryTime = System.currentTimeMillis();
            this.retryAfterDelay(2000);
        } else {
            SocketLog.info("retry discard due to too frequecy");
        }
    }


    private void retryAfterDelay(long delay) {
        // Counts 0, 1 and 2 pass and become 1, 2 and 3; the fourth request sees 3, resets the
        // count to 0 and schedules nothing.
        if (retryCount.get() > 2) {   //最大允许发3次
            SocketLog.info("Stop Retry due to 3 times above Max counts");
            retryCount.set(0);
            return;
        }
        retryCount.incrementAndGet(); //重试次数累加
        SocketLog.info("Begin Retry:" + retryCount.get() + " time");

        // Keeps at most one retry pending.
        this.cancelRetry();
        this.retryTask = new RetryTask(this);
        MainThreadHandler.postDelayed(this.retryTask, delay);
    }

    private void notifyChatOffline() {
        ChatNotifier.getInstance().notifyOffline();
    }

    private void notifyChatOnline() {
        ChatNotifier.getInstance().notifyOnline();
    }

    final void cancelRetry() {
        if (this.retryTask != null) {
            MainThreadHandler.cancel(this.retryTask);
            this.retryTask = null;
        }
    }

    private class ConnectionListener extends Observable {

        @Override
        public void onDisconnected() {
            // A disconnect clears the session and reports offline but schedules no retry, unlike
            // onClose.
            Session.getInstance().clear();
            notifyChatOffline();
        }

        @Override
        public void onClose() {
            Session.getInstance().clear();
            notifyChatOffline();
            scheduleRetry();
        }

        @Override
        public void onUpdate() {
            // An update clears the session and retries without reporting offline.
            Session.getInstance().clear();
            scheduleRetry();
        }

        @Override
        public void onConnected() {
            notifyChatOnline();
            retryCount.set(0);
        }
    }

}
