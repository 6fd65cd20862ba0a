/*
 * UDP transport on a connected non-blocking DatagramChannel. doConnect runs on the worker thread:
 * it opens the selector and channel, connects to the target, registers for reads, reports
 * connected and then blocks in selectLoop, which hands each ready key first to the queued-write
 * flush and then to onReadable. Leaving the loop by interrupt, close or exception always ends in
 * reset and a closed notification.
 */
package com.selnedor.android.connection.socket.nio;

import com.selnedor.android.connection.socket.SocketEventListener;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.spi.AbstractSelectableChannel;
import java.util.Iterator;
import java.util.Set;

public abstract class UdpSocket extends SelectableSocket {


    public UdpSocket(SocketEventListener listener){
        super(listener);
    }

    protected DatagramChannel toDatagram(AbstractSelectableChannel ch){
        return (DatagramChannel)ch;
    }

    @Override
    protected void doConnect(String host, int port, String username, String password){
        try {
            selector = Selector.open();
            channel = DatagramChannel.open();

            configureChannel(toDatagram(channel));
            toDatagram(channel).connect(new InetSocketAddress(host, port));

            this.channel.register(this.selector, SelectionKey.OP_READ);
            // Reported only after registration, since send's wakeWriter needs a key for this
            // channel and selector.
            notifyConnected(this);

            selectLoop();
            channel.isOpen();
        }catch(Throwable ex){
            // If the failure came before notifyConnected the state is still CONNECTING, so
            // onConnectFailed is sent and the finally block then reports closure as well.
            if(state==State.CONNECTING) {
                notifyDisconnected(this);
            }
        }finally{
            reset();
            notifyClosed(this);
        }
    }

    protected void configureChannel(DatagramChannel ch)throws IOException{
        ch.configureBlocking(false);
    }

    protected int readDatagram(ByteBuffer buffer)throws IOException{
        DatagramChannel ch = toDatagram(channel);
        int r = ch.read(buffer);
        // -1 means end of stream; the queue is cleared and the exception ends the loop through
        // doConnect's catch.
        if (r < 0) {
            reset();
            throw new SocketException("The channel has reached end-of-stream");
        }
        return r;
    }

    private void flushWrites(){
        while (!this.writeQueue.isEmpty()) {
            byte[] writedata = this.writeQueue.poll();
            ByteBuffer buffer = wrapBuffer(writedata);
            if (buffer == null) {
                continue;
            }

            try {
                int nbytes = buffer.remaining();
                int w = toDatagram(channel).write(buffer);

                // A datagram write sends the whole packet or nothing, so a short count means zero
                // and the packet is put back at the head for the next writable event.
                if (w < nbytes) {//partial write
                    this.writeQueue.addFirst(writedata);
                    break;
                }
            }catch(IOException e) {//通道已经被关闭
                // reset empties the queue, so the remaining packets are discarded.
                reset();
                break;
            }catch(Throwable ex){
            }
        }
    }


    /**
     * Selects and processes ready keys until the thread is interrupted or the channel is closed.
     * @throws Exception
     */
    private void selectLoop()throws Exception {
        int count = 0;
        Set<SelectionKey> keys = null;

        // Thread.interrupted also clears the flag that a cancel(true) from cancelConnect sets.
        while (!Thread.interrupted() && channel.isOpen()) {
            count = this.selector.select();
            if(count>0) {
                keys = this.selector.selectedKeys();
                processKeys(keys);
            }
        }
    }

    private void handleRead(SelectionKey key)throws IOException{
        onReadable();
    }

    protected abstract void onReadable()throws IOException;

    private void dispatchKey(SelectionKey key)throws Exception{
        if(key.isValid()) {
            if (key.isWritable()) {
                handleWrite(key);
            }

            if (key.isReadable()) {
                handleRead(key);
            }
        }
    }

    private void processKeys(Set<SelectionKey> keys)throws Exception{
        SelectionKey key = null;

        Iterator<SelectionKey> it = keys.iterator();
        while(it.hasNext()){
            key = it.next();
            // The selector never removes keys from the selected set itself, so each is removed
            // before handling to avoid processing it again.
            it.remove();
            dispatchKey(key);
        }
    }

    private void handleWrite(SelectionKey key){
        try {
            flushWrites();
        }finally{
            // The finally block makes the interest check run after every flush.
            finishWrite(key);
        }
    }

    private void finishWrite(SelectionKey key){
        synchronized (this.writeLock) {
            if (this.writeQueue.isEmpty()) {
                removeInterest(key, SelectionKey.OP_WRITE);
            }
        }
    }
}
