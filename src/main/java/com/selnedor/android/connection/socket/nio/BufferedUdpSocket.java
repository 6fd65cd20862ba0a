/*
 * UDP socket that reads each ready datagram into one reused 1440-byte buffer and hands a copy of
 * the received bytes to the listener, allocating a fresh buffer after each connect.
 */
package com.selnedor.android.connection.socket.nio;

import com.selnedor.android.connection.socket.SocketEventListener;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 使用缓冲区的udp方式
 */
public class BufferedUdpSocket extends UdpSocket {

    private ByteBuffer buffer;

    public BufferedUdpSocket(SocketEventListener listener){
        super(listener);
        buffer = ByteBuffer.allocate(1440);
    }

    @Override
    public void notifyConnected(NioSocketApi socket){
        super.notifyConnected(socket);
        resetBuffer();
    }

    @Override
    protected byte[] preprocess(byte[] data)throws Exception {
        return data;
    }

    @Override
    protected void onReadable()throws IOException{
        readIncoming();
    }

    private void readIncoming()throws IOException{
        // A datagram longer than the buffer's space is cut and the excess discarded by the
        // channel, while zero means none was ready.
        int r = readDatagram(buffer);
        if (r > 0) {
            buffer.flip();
            dispatchReceived(buffer);
            buffer.clear();
        }
    }

    private void resetBuffer(){
        buffer = ByteBuffer.allocate(1440);
    }
}
