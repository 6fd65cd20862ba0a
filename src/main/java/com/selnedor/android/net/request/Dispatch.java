package com.selnedor.android.net.request;

import java.util.concurrent.Executor;

/**
 * Where a task reports (its listener) and what it carries for it: a caller payload, the executor
 * to run on (null: the shared pool) and a timeout in milliseconds (0: the default).
 */
public class Dispatch {
    private final TransferListener listener;
    private final Object payload;
    private final Executor executor;
    private final int timeoutMillis;

    public Dispatch(TransferListener listener) {
        this(listener, null, null, 0);
    }

    public Dispatch(TransferListener listener, Object payload, Executor executor, int timeoutMillis) {
        this.listener = listener;
        this.payload = payload;
        this.executor = executor;
        this.timeoutMillis = timeoutMillis;
    }

    public TransferListener getListener() {
        return listener;
    }

    public Object getPayload() {
        return payload;
    }

    public Executor getExecutor() {
        return executor;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }
}
