// Replacement server written for this project's tests and runs: not the product's server.
package stub;

import stub.http.ApiServer;
import stub.smtp.SmtpServer;
import stub.xmpp.XmppServer;

/**
 * Starts the replacement servers on 127.0.0.1 and points the app at them.
 * <p>
 * {@link #start()} starts the HTTP API server ({@link ApiServer}) and the XMPP server
 * ({@link XmppServer}), then sets
 * the system properties {@code merchant.server} = "127.0.0.1:&lt;httpPort&gt;" and {@code merchant.im.port}
 * = "&lt;xmppPort&gt;" that the app's ApiUrls reads; it also starts the SMTP server ({@link SmtpServer}) and
 * sets {@code merchant.smtp.host}/{@code merchant.smtp.port}, which the app's MailSender reads. Ports:
 * {@code -Dstub.http.port} / {@code -Dstub.xmpp.port} / {@code -Dstub.smtp.port} (0 or unset = a free port).
 * <p>
 * Idempotent across class loaders (Robolectric loads test classes in several): "already started" and the
 * ports are system properties ({@code stub.servers.started}, {@code stub.http.port.bound},
 * {@code stub.xmpp.port.bound}), and the HTTP server object is kept in {@link System#getProperties()} so
 * {@link #stop()} works from any class loader. State is shared the same way ({@link StubStore}).
 */
public final class StubServers {

    private static final String STARTED = "stub.servers.started";
    private static final String HTTP_BOUND = "stub.http.port.bound";
    private static final String XMPP_BOUND = "stub.xmpp.port.bound";
    private static final String STOPPER = "stub.servers.stopper";

    private StubServers() {
    }

    /** Starts the servers once per JVM (later calls only re-set the app properties); returns the HTTP port. */
    public static int start() {
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) == null) {
                try {
                    StubStore.lock();
                    ApiServer api = ApiServer.start(Integer.getInteger("stub.http.port", 0));
                    System.setProperty(HTTP_BOUND, String.valueOf(api.port()));
                    final com.sun.net.httpserver.HttpServer http = api.httpServer();
                    int xmpp = XmppServer.start(Integer.getInteger("stub.xmpp.port", 0));
                    System.setProperty(XMPP_BOUND, String.valueOf(xmpp));
                    int smtp = SmtpServer.start(Integer.getInteger("stub.smtp.port", 0));
                    Runnable stopper = () -> {
                        http.stop(0);
                        SmtpServer.stop();
                        XmppServer.stop();
                    };
                    System.getProperties().put(STOPPER, stopper);
                    System.setProperty(STARTED, "true");
                    System.out.println("[stub] HTTP API on 127.0.0.1:" + api.port()
                            + ", XMPP on 127.0.0.1:" + xmpp + ", SMTP on 127.0.0.1:" + smtp);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException("cannot start replacement servers", e);
                }
            }
            System.setProperty("merchant.server", "127.0.0.1:" + System.getProperty(HTTP_BOUND));
            System.setProperty("merchant.im.port", System.getProperty(XMPP_BOUND));
            System.setProperty("merchant.smtp.host", "127.0.0.1");
            System.setProperty("merchant.smtp.port", String.valueOf(SmtpServer.port()));
            return Integer.parseInt(System.getProperty(HTTP_BOUND));
        }
    }

    /** Stops both servers (from any class loader); a later start() starts new ones. */
    public static void stop() {
        synchronized (System.getProperties()) {
            Object stopper = System.getProperties().remove(STOPPER);
            if (stopper instanceof Runnable) {
                ((Runnable) stopper).run();
            }
            System.clearProperty(STARTED);
            System.clearProperty(HTTP_BOUND);
            System.clearProperty(XMPP_BOUND);
        }
    }

    /** HTTP port, or -1 when not started. */
    public static int httpPort() {
        return Integer.getInteger(HTTP_BOUND, -1);
    }

    /** XMPP port, or -1 when not started. */
    public static int xmppPort() {
        return Integer.getInteger(XMPP_BOUND, -1);
    }

    /** "http://127.0.0.1:&lt;port&gt;/" of the running HTTP server. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + httpPort() + "/";
    }

    /** Runs the servers alone: {@code java stub.StubServers [httpPort [xmppPort]]}; Ctrl-C ends. */
    public static void main(String[] args) throws InterruptedException {
        if (args.length > 0) {
            System.setProperty("stub.http.port", args[0]);
        }
        if (args.length > 1) {
            System.setProperty("stub.xmpp.port", args[1]);
        }
        start();
        System.out.println("merchant.server=" + System.getProperty("merchant.server")
                + (System.getProperty("merchant.im.port") != null ? " merchant.im.port=" + System.getProperty("merchant.im.port") : ""));
        Thread.currentThread().join();
    }
}
