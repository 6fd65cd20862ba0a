// Replacement server written for this project's tests and runs: not the product's server.
package stub.xmpp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import stub.StubStore;

/**
 * The app's IM server on 127.0.0.1: the XMPP subset the app's Smack client uses (STARTTLS required,
 * SASL PLAIN with the HTTP login token inside the password JSON, resource bind), then the app's own
 * packets: the pushed {@code jabber:iq:auth} result, chat messages with receipts, history pages, ping,
 * presence (online / hangup / unavailable) and the kick-out sysmsg on a second login of the same user.
 * Users, tokens, messages and presence live in {@link StubStore}, shared with the HTTP replacement.
 * <p>
 * TLS: the server certificate is {@code keystore.p12} next to this file (CN=127.0.0.1, which Android's strict hostname verifier checks; SAN ip:127.0.0.1, dns:localhost,
 * password {@value #STORE_PASSWORD}); {@code truststore.p12} holds the same certificate for the client.
 * {@link #start(int)} points {@code javax.net.ssl.trustStore} at it when that property is not set yet.
 */
public final class XmppServer {

    static final String STORE_PASSWORD = "changeit";
    static final String KEYSTORE = "stub/xmpp/keystore.p12";
    static final String TRUSTSTORE = "stub/xmpp/truststore.p12";

    private static XmppServer running;

    private final KeyManager[] keyManagers;
    /** TLS contexts by provider name (see {@link #sslContext()}). */
    private final Map<String, SSLContext> sslContexts = new ConcurrentHashMap<>();
    private final ServerSocket serverSocket;
    /** Bound sessions by user id (normally one; a new login kicks the older one out). */
    final Map<String, List<XmppSession>> sessions = new ConcurrentHashMap<>();
    private final Consumer<Map<String, Object>> storeListener = this::onStoreEvent;
    private volatile boolean stopped;

    private XmppServer(int port) throws IOException {
        this.keyManagers = createKeyManagers();
        this.serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        StubStore.addListener(storeListener);
        Thread t = new Thread(this::acceptLoop, "stub-xmpp-accept");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Starts the server on 127.0.0.1 ({@code port} 0 = a free port) unless it already runs, and makes the
     * JVM trust its certificate (see class comment). Returns the bound port.
     */
    public static synchronized int start(int port) throws IOException {
        if (running == null || running.stopped) {
            trustOwnCertificate();
            running = new XmppServer(port);
        }
        return running.port();
    }

    /** Stops the server and closes every session. */
    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    /** The bound port, -1 when not running. */
    public static synchronized int port() {
        return running == null ? -1 : running.serverSocket.getLocalPort();
    }

    /** True while {@code userId} has a bound session (for tests). */
    public static synchronized boolean isOnline(String userId) {
        return running != null && !running.sessionsOf(userId).isEmpty();
    }

    /** Sends the kick-out sysmsg (type 1) to every session of {@code userId} and closes them (for tests). */
    public static synchronized void kick(String userId, String text) {
        if (running != null) {
            for (XmppSession s : running.sessionsOf(userId)) {
                s.kick(text);
            }
        }
    }

    private void acceptLoop() {
        while (!stopped) {
            try {
                Socket socket = serverSocket.accept();
                XmppSession session = new XmppSession(this, socket);
                Thread t = new Thread(session, "stub-xmpp-" + socket.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!stopped) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void close() {
        stopped = true;
        StubStore.removeListener(storeListener);
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (List<XmppSession> list : sessions.values()) {
            for (XmppSession s : list) {
                s.close();
            }
        }
        sessions.clear();
    }

    List<XmppSession> sessionsOf(String userId) {
        List<XmppSession> list = sessions.get(userId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Registers a bound session; older sessions of the same user get the kick-out sysmsg and are closed. */
    void bound(XmppSession session) {
        List<XmppSession> old = sessionsOf(session.userId);
        sessions.computeIfAbsent(session.userId, k -> new CopyOnWriteArrayList<>()).add(session);
        for (XmppSession s : old) {
            s.kick("Your account has logged in on another device.");
        }
    }

    /** Called when a session ends; the user goes unavailable when it was the last of its sessions. */
    void ended(XmppSession session) {
        if (session.userId == null) {
            return;
        }
        List<XmppSession> list = sessions.get(session.userId);
        boolean removed = list != null && list.remove(session);
        if (removed && list.isEmpty() && !session.kicked && !stopped) {
            StubStore.setPresence(session.userId, StubStore.OFFLINE);
        }
    }

    /**
     * Every stored chat message and presence change, from this server or from the HTTP side/tests, and
     * {@code event=kick, userId, text} published by tests (works from any class loader).
     */
    private void onStoreEvent(Map<String, Object> event) {
        if (stopped) {
            return;
        }
        if ("message".equals(event.get("event"))) {
            String to = StubStore.str(event.get("toid"));
            boolean delivered = false;
            for (XmppSession s : sessionsOf(to)) {
                delivered |= s.deliver(event, false);
            }
            if (delivered) {
                StubStore.markDelivered(StubStore.str(event.get("msgid")));
            }
        } else if ("kick".equals(event.get("event"))) {
            for (XmppSession s : sessionsOf(StubStore.str(event.get("userId")))) {
                s.kick(StubStore.str(event.get("text")));
            }
        } else if ("presence".equals(event.get("event"))) {
            String user = StubStore.str(event.get("userId"));
            String status = StubStore.str(event.get("status"));
            for (XmppSession s : sessionsOf(user)) {
                s.sendOwnPresence(status);
            }
            for (String contact : StubStore.contacts(user)) {
                for (XmppSession s : sessionsOf(contact)) {
                    s.sendPresence(user, status);
                }
            }
        }
    }

    // ------------------------------------------------------------------ TLS

    private static KeyManager[] createKeyManagers() throws IOException {
        try (InputStream in = open(KEYSTORE)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, STORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            return kmf.getKeyManagers();
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("cannot read the XMPP replacement server's key store", e);
        }
    }

    /**
     * The TLS context of the provider that is first at the time of the handshake. Under Robolectric,
     * Conscrypt is put first while tests run, and the JDK's TLS then fails to initialise; so the server uses
     * the same TLS implementation as the client in the same JVM.
     */
    SSLContext sslContext() throws IOException {
        try {
            String provider = SSLContext.getInstance("TLS").getProvider().getName();
            SSLContext ctx = sslContexts.get(provider);
            if (ctx == null) {
                ctx = SSLContext.getInstance("TLS");
                ctx.init(keyManagers, null, null);
                sslContexts.put(provider, ctx);
            }
            return ctx;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("cannot set up TLS for the XMPP replacement server", e);
        }
    }

    /**
     * Sets {@code javax.net.ssl.trustStore} (PKCS12, password {@value #STORE_PASSWORD}) to the stub's trust
     * store unless a trust store is already configured (then that one must hold the stub certificate).
     */
    static void trustOwnCertificate() throws IOException {
        if (System.getProperty("javax.net.ssl.trustStore") != null) {
            return;
        }
        System.setProperty("javax.net.ssl.trustStore", file(TRUSTSTORE).getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** Path of the stub's trust store file (copied out of the class path when needed). */
    public static String trustStorePath() throws IOException {
        return file(TRUSTSTORE).getAbsolutePath();
    }

    private static InputStream open(String resource) throws IOException {
        String override = System.getProperty("stub.xmpp.keystore");
        if (override != null && resource.equals(KEYSTORE)) {
            return new FileInputStream(override);
        }
        return new FileInputStream(file(resource));
    }

    /** The file {@code stubs/server/<resource>} of the project, else a temporary copy of the class path resource. */
    private static File file(String resource) throws IOException {
        File f = StubStore.findFile("stubs/server/" + resource);
        if (f != null) {
            return f;
        }
        try (InputStream in = XmppServer.class.getResourceAsStream("/" + resource)) {
            if (in == null) {
                throw new IOException(resource + " not found (stubs/server or class path)");
            }
            File tmp = File.createTempFile("stub-xmpp-", ".p12");
            tmp.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(StubStore.readAll(in));
            }
            return tmp;
        }
    }
}
