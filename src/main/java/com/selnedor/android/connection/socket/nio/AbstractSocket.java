/*
 * Base for a selector-driven socket that runs each connection on its own single worker thread,
 * submitting a ConnectTask there from connect and leaving doConnect, closeChannel and wakeWriter
 * to subclasses. A volatile State tracks the lifecycle, and the notify methods move it and forward
 * events to the SocketEventListener. Outgoing bytes from send go into writeQueue under writeLock,
 * and the subclass drains them on the worker. The encode, encodeObject and preprocess hooks return
 * their input unchanged unless overridden.
 */
package com.selnedor.android.connection.socket.nio;

import com.selnedor.android.connection.socket.SocketEventListener;
import com.selnedor.android.thread.NamedThreadFactory;
import com.lorvavik.util.Bytes;
import com.lorvavik.util.SocketLog;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractSocket implements NioSocketApi {
    private final static NamedThreadFactory threadFactory = new NamedThreadFactory("NioSocket");

    /**
     * One thread per instance, so a new connect task only starts after the previous one has
     * returned.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(threadFactory);
    private final AtomicInteger writeCount = new AtomicInteger();
    protected final BlockingDeque<byte[]> writeQueue = new LinkedBlockingDeque<byte[]>();
    protected final Object writeLock = new Object();
    private final SocketEventListener callback;
    private final AtomicInteger readCount = new AtomicInteger();
    /**
     * Volatile because the worker thread writes it while callers of send, canConnect and
     * isConnected read it from other threads.
     */
    public volatile State state = State.NOT_STARTED;

    public enum State { NOT_STARTED, CONNECTING, CONNECTED, CLOSED_LOCALLY}

    protected abstract void doConnect(String host, int port, String username, String password);
    protected abstract void closeChannel();
    protected abstract void wakeWriter();

    public AbstractSocket(SocketEventListener listener){
        this.callback = listener;
    }

    protected String host;
    protected int port;

    public void reset(){
      // CLOSED_LOCALLY survives reset so that notifyClosed, which resets first, can still tell a
      // local close from a remote drop.
      if(state!=State.CLOSED_LOCALLY) {
          setState( State.NOT_STARTED);
      }
      writeQueue.clear();
      host = null;
      port = 0;
    }

    @Override
    public void close(){
      SocketLog.info("AbstractSocket close");

      // Set before closing the channel so the worker's closing path sees CLOSED_LOCALLY and
      // reports onClosed.
      setState(State.CLOSED_LOCALLY);
      closeChannel();
    }

    @Override
    public void connect(String host, int port, String user, String password){
        if(canConnect()) {
            this.host = host;
            this.port = port;

            // cancel(true) interrupts the worker if an earlier task is still running, which ends
            // its select loop.
            cancelConnect();
            connectFuture = executor.submit(new ConnectTask(this, host, port, user, password));
        }
    }

    private Future connectFuture;
    public void cancelConnect(){
        if(connectFuture!=null){
            connectFuture.cancel(true);
            connectFuture = null;
        }
    }

    public boolean canConnect(){
      return state!=State.CONNECTING && state!=State.CONNECTED;
    }
    public boolean isConnected(){
        return state == State.CONNECTED;
    }

    @Override
    public void send(byte[] data){
        if(data != null && state == State.CONNECTED) {
            try {
                // the original bytes are queued, not the result of preprocess
                preprocess(data);
                if(!Bytes.isEmpty(data)) {
                    // Adding and waking under writeLock pairs with the writer's empty check, so
                    // OP_WRITE cannot be cleared just after new data arrives.
                    synchronized (writeLock) {
                        writeQueue.add(data);
                        wakeWriter();
                    }
                }
            }catch(Exception e){
            }
        }
    }

    public void notifyClosed(NioSocketApi socket){
        reset();

        //意外断开
        if(state!=State.CLOSED_LOCALLY){
            setState(State.NOT_STARTED);
            callback.onClosedByRemote(socket);
        }else{
            callback.onClosed(socket);
        }
    }

    public void notifyDisconnected(NioSocketApi socket){
        reset();
        callback.onConnectFailed(socket);
    }

    public void notifyConnected(NioSocketApi socket){
        setState(State.CONNECTED);
        // send only queues while CONNECTED, so anything left here is from a prior session and is
        // discarded.
        writeQueue.clear();
        callback.onConnected(socket);
    }

    protected void notifyConnecting(NioSocketApi socket){
        setState(State.CONNECTING);
        callback.onConnecting(socket);
    }

    protected void notifyBytes(NioSocketApi socket, byte[] data){
        try{
            // Exceptions from the hook or the listener are swallowed, so one bad packet is dropped
            // without closing the socket.
            data = encode(data);
            if(!Bytes.isEmpty(data)) {
                callback.onDataReceived(socket, data);
            }
        }catch(Exception e){
        }
    }

    public void notifyObject(NioSocketApi socket,Object obj){
        try{
            obj = encodeObject(obj);
            if(obj!=null) {
                callback.onObjectReceived(socket, obj);
            }
        }catch(Exception e){
        }
    }

    protected byte[] encode(byte[] data)throws Exception{
        return data;
    }

    protected Object encodeObject(Object obj)throws Exception{
        return obj;
    }

    protected byte[] preprocess(byte[] data)throws Exception{
        return data;
    }

    protected void setState(State st){
        this.state = st;
    }
}
