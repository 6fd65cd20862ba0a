package com.selnedor.android.connection.socket.nio;

/**
 * Operations callers use on a socket; connect takes a target plus username and password.
 */
public interface NioSocketApi {
    boolean canConnect();
    boolean isConnected();
    void connect(String host, int port, String username, String password);
    void send(byte[] data);
    void close();
}
