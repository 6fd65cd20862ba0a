package com.selnedor.android.net.request;

import com.selnedor.android.net.http.Transport;
import com.selnedor.android.thread.ThreadPoolManager;
import com.lorvavik.event.Subscription;

import java.util.concurrent.Executor;

/**
 * One HTTP exchange run on a worker thread. Subclasses choose the body encoding through
 * createTransport; the Dispatch's listener sees every step.
 */
public abstract class NetworkTask implements Subscription {
    private final RequestSpec spec;
    private final Dispatch session;
    private volatile Transport transport;
    private volatile Exception error;
    private volatile boolean success;

    protected NetworkTask(RequestSpec spec, Dispatch session) {
        this.spec = spec;
        this.session = session;
    }

    protected abstract Transport createTransport();

    /**
     * Runs the exchange on the Dispatch's executor, or on the shared pool when it has none.
     */
    public void start() {
        Executor executor = session.getExecutor() != null ? session.getExecutor()
                : ThreadPoolManager.getInstance().getExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform();
            }
        });
    }

    void perform() {
        TransferListener listener = session.getListener();
        transport = createTransport();
        byte[] body = null;
        try {
            body = listener.onFetch(this, session);
            if (body == null || body.length == 0) {
                body = transport.execute(this);
            }
            success = true;
        } catch (Exception e) {
            error = e;
            body = null;
        }
        Object result = listener.onProcess(this, session, body);
        listener.onResult(this, session, body, result);
    }

    public RequestSpec getSpec() {
        return spec;
    }

    public Dispatch getSession() {
        return session;
    }

    public Transport getTransport() {
        return transport;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Why the task failed; null while it has not failed.
     */
    public Exception getError() {
        return error;
    }
}
