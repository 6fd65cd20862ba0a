/*
 * execute first encodes the whole body through the subclass, then opens a POST with fixed-length
 * streaming, writes the body in 8 KiB chunks and reads the reply into memory. The task's Dispatch
 * supplies the timeout and the listener, which gets progress after each chunk sent and each buffer
 * read. statusCode is written by each exchange and is volatile, so another thread reads the latest
 * value.
 */
package com.selnedor.android.net.http;

import com.selnedor.android.net.request.Dispatch;
import com.selnedor.android.net.request.NetworkTask;
import com.selnedor.android.net.request.RequestSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * POSTs a task's parameters over HttpURLConnection and returns the reply body. Subclasses encode
 * the body. Any status but 200 fails the exchange; the status stays readable afterwards.
 */
public abstract class Transport {
    private static final int DEFAULT_TIMEOUT = 30000;

    private volatile int statusCode = -1;

    /**
     * The HTTP status of the last exchange, or -1 when none was received.
     */
    public int getStatusCode() {
        return statusCode;
    }

    protected abstract String getContentType();

    protected abstract byte[] encodeBody(RequestSpec spec) throws IOException;

    public byte[] execute(NetworkTask task) throws IOException {
        RequestSpec spec = task.getSpec();
        Dispatch dispatch = task.getSession();
        // A timeout of 0 or less means 30 seconds, used for both connecting and reading.
        int timeout = dispatch.getTimeoutMillis() > 0 ? dispatch.getTimeoutMillis() : DEFAULT_TIMEOUT;
        byte[] body = encodeBody(spec);

        HttpURLConnection conn = (HttpURLConnection) new URL(spec.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", getContentType());
            if (spec.isGzip()) {
                conn.setRequestProperty("Accept-Encoding", "gzip");
            }
            if (spec.getHeaders() != null) {
                for (Map.Entry<String, String> header : spec.getHeaders().entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // The encoded length is known in advance, so the connection can send it as
            // Content-Length and stream the body instead of buffering it.
            conn.setFixedLengthStreamingMode(body.length);

            OutputStream out = conn.getOutputStream();
            int sent = 0;
            while (sent < body.length) {
                // A 20000-byte body goes out as 8192, 8192 and 3616 bytes, reporting 8192, 16384
                // and 20000 of 20000.
                int n = Math.min(8192, body.length - sent);
                out.write(body, sent, n);
                sent += n;
                dispatch.getListener().onUpload(task, dispatch, sent, body.length);
            }
            out.close();

            statusCode = conn.getResponseCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + statusCode + " " + conn.getResponseMessage());
            }
            // This is -1 when the server sends no Content-Length, so listeners must handle an
            // unknown total.
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
                dispatch.getListener().onDownload(task, dispatch, reply.size(), total);
            }
            in.close();
            return reply.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
