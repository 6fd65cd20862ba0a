/*
 * Relays Smack connection events to the owning SmackSocket. Once the transport connects, it logs
 * in with the username and password captured when the listener was built. A normal close is
 * reported as closed, and so is an error close, unless the owner is still CONNECTING; that case is
 * reported as disconnected. Stream errors and preDisconnect both cancel the connection attempt,
 * while the reconnection callbacks do nothing.
 */
package com.draralia.module.common.socket;

import com.selnedor.android.connection.socket.nio.AbstractSocket;
import com.lorvavik.util.SocketLog;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

class SmackConnectionListener implements ConnectionListener {
    final SmackSocket owner;
    final String username;
    final String password;

    SmackConnectionListener(final SmackSocket owner, final String username, final String password) {
        this.owner = owner;
        this.username = username;
        this.password = password;
    }

    @Override
    public void connected(XMPPConnection connection) {
        SocketLog.info("SMACK CALLBACK CONNECTED");
        // The credentials are final fields set in the constructor, so logging in with different
        // credentials needs a new listener.
        this.owner.login(this.username, this.password);
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        // Authentication success is only logged here; the socket is reported connected elsewhere.
        SocketLog.info("SMACK CALLBACK AUTHENCATED");
    }

    @Override
    public void connectionClosed() {
        this.owner.notifyClosed(this.owner);
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        SocketLog.info("SMACK CALLBACK connectionClosedOnError:");
        SocketLog.error(e);
        // An error while still CONNECTING counts as a failed connect rather than as the close of
        // an established link.
        if (this.owner.state == AbstractSocket.State.CONNECTING) {
            this.owner.notifyDisconnected(this.owner);
        } else {
            this.owner.notifyClosed(this.owner);
        }
    }

    public void reconnectionSuccessful() {

    }

    public void reconnectingIn(int seconds) {

    }

    public void reconnectionFailed(Exception e) {

    }

    public void onStreamError(XMPPException.StreamErrorException e) {
        SocketLog.info("connectionStreamError:");
        SocketLog.error(e);
        SocketLog.info("[interrupt socket thread]");
        this.owner.cancelConnect();
    }

    public void preDisconnect(){
    	this.owner.cancelConnect();
    }

}
