/*
 * Body of the worker job submitted by AbstractSocket.connect: it announces the connecting state,
 * then runs the blocking doConnect on the worker thread.
 */
package com.selnedor.android.connection.socket.nio;

/**
 * 连接相关的操作在一个单独的线程里
 */
class ConnectTask implements Runnable {
    final AbstractSocket socket;
    final String host;
    final int port;
    final String user;
    final String password;

    ConnectTask(AbstractSocket skt, String h, int p, String u, String pw){
        socket = skt;
        host = h;
        port = p;
        user = u;
        password = pw;
    }

    public void run() {
        // Failures here are ignored so doConnect still runs.
        try {
            socket.notifyConnecting(socket);
        }catch(Throwable ex){
        }

        socket.doConnect(host, port, user, password);
    }
}
