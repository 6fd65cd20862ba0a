/*
 * Adds a Selector and one selectable channel to AbstractSocket: it closes both on close, copies
 * read buffers into byte arrays for notifyBytes, and requests write readiness when send queues
 * data.
 */
package com.selnedor.android.connection.socket.nio;

import com.selnedor.android.connection.socket.SocketEventListener;

import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.spi.AbstractSelectableChannel;

public abstract class SelectableSocket extends AbstractSocket {

    protected Selector selector;
    protected AbstractSelectableChannel channel;

    public SelectableSocket(SocketEventListener listener){
        super(listener);
    }

    @Override
    protected void closeChannel() {
        try {
            if(channel!=null) {
                channel.close();
            }
            if(selector!=null) {
                selector.close();
            }
        }catch(Throwable ex){
        }
    }

    protected void dispatchReceived(ByteBuffer readBuffer){
        // Copies exactly the bytes between position and limit, so callers flip the buffer first.
        byte[] bytes = new byte[readBuffer.remaining()];
        readBuffer.get(bytes);
        notifyBytes(this, bytes);
    }

    @Override
    protected void wakeWriter() {
        addInterest(channel.keyFor(selector), SelectionKey.OP_WRITE);
        // wakeup makes a select already blocked on the worker return so the added OP_WRITE takes
        // effect.
        selector.wakeup();
    }

    protected ByteBuffer wrapBuffer(byte[] data){
        return ByteBuffer.wrap(data);
    }

    protected void addInterest(SelectionKey key,  int interest) {
        key.interestOps(key.interestOps() | interest);
    }

    protected void removeInterest(SelectionKey key, int interest) {
        // Callers use this only after OP_WRITE fired, when the bit is set, since XOR flips it.
        key.interestOps(key.interestOps() ^ interest);
    }
}
