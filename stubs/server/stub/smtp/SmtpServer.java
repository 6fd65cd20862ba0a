// Replacement server written for this project's tests and runs: not the product's server.
package stub.smtp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A minimal SMTP server on 127.0.0.1 (the log mail of the app's EmailActivity goes here): EHLO/HELO,
 * AUTH LOGIN/PLAIN (any account is accepted), MAIL, RCPT, DATA, RSET, NOOP, QUIT. Each message's raw
 * text (headers and MIME body, dot-stuffing undone) is kept.
 * <p>
 * Robolectric loads classes in several class loaders, so the running state (bound port, the mails)
 * is kept in JDK types under keys of {@link System#getProperties()}: every copy of this class sees it.
 */
public final class SmtpServer {

    private static final String PORT = "stub.smtp.port.bound";
    private static final String MAILS = "stub.smtp.mails";
    private static final String SOCKET = "stub.smtp.socket";

    private SmtpServer() {
    }

    /** Starts the server on port (0 = a free port), once per JVM; returns the bound port. */
    public static int start(int port) throws IOException {
        synchronized (System.getProperties()) {
            if (System.getProperty(PORT) != null) {
                return Integer.getInteger(PORT);
            }
            final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            System.getProperties().put(SOCKET, server);
            System.getProperties().put(MAILS, new ArrayList<String>());
            Thread acceptor = new Thread(() -> {
                while (!server.isClosed()) {
                    try {
                        Socket client = server.accept();
                        Thread session = new Thread(() -> serve(client), "smtp-stub-session");
                        session.setDaemon(true);
                        session.start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }, "smtp-stub");
            acceptor.setDaemon(true);
            acceptor.start();
            System.setProperty(PORT, String.valueOf(server.getLocalPort()));
            return server.getLocalPort();
        }
    }

    /** The bound port, or -1 when not started. */
    public static int port() {
        return Integer.getInteger(PORT, -1);
    }

    /** Stops the server; a later start() starts a new one. */
    public static void stop() {
        synchronized (System.getProperties()) {
            Object server = System.getProperties().remove(SOCKET);
            if (server instanceof ServerSocket) {
                try {
                    ((ServerSocket) server).close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            System.clearProperty(PORT);
        }
    }

    /** The raw text of every message received so far, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<String> mails() {
        Object mails = System.getProperties().get(MAILS);
        if (mails == null) {
            return new ArrayList<>();
        }
        synchronized (mails) {
            return new ArrayList<>((List<String>) mails);
        }
    }

    @SuppressWarnings("unchecked")
    private static void keep(String mail) {
        Object mails = System.getProperties().get(MAILS);
        synchronized (mails) {
            ((List<String>) mails).add(mail);
        }
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            reply(out, "220 127.0.0.1 SMTP stub ready");
            boolean haveSender = false;
            int recipients = 0;
            String line;
            while ((line = in.readLine()) != null) {
                String command = line.length() < 4 ? line.toUpperCase() : line.substring(0, 4).toUpperCase();
                if (command.equals("EHLO")) {
                    reply(out, "250-127.0.0.1\r\n250-AUTH LOGIN PLAIN\r\n250 8BITMIME");
                } else if (command.equals("HELO")) {
                    reply(out, "250 127.0.0.1");
                } else if (command.equals("AUTH")) {
                    String[] parts = line.split(" ");
                    String mechanism = parts.length > 1 ? parts[1].toUpperCase() : "";
                    if (mechanism.equals("PLAIN")) {
                        if (parts.length < 3) {
                            reply(out, "334 ");
                            in.readLine();
                        }
                    } else if (mechanism.equals("LOGIN")) {
                        if (parts.length < 3) {
                            reply(out, "334 VXNlcm5hbWU6");
                            in.readLine();
                        }
                        reply(out, "334 UGFzc3dvcmQ6");
                        in.readLine();
                    } else {
                        reply(out, "504 unrecognized authentication type");
                        continue;
                    }
                    reply(out, "235 2.7.0 Authentication successful");
                } else if (command.equals("MAIL")) {
                    haveSender = true;
                    recipients = 0;
                    reply(out, "250 OK");
                } else if (command.equals("RCPT")) {
                    if (!haveSender) {
                        reply(out, "503 MAIL first");
                    } else {
                        recipients++;
                        reply(out, "250 OK");
                    }
                } else if (command.equals("DATA")) {
                    if (recipients == 0) {
                        reply(out, "503 RCPT first");
                        continue;
                    }
                    reply(out, "354 End data with <CR><LF>.<CR><LF>");
                    StringBuilder mail = new StringBuilder();
                    while ((line = in.readLine()) != null && !line.equals(".")) {
                        mail.append(line.startsWith(".") ? line.substring(1) : line).append("\r\n");
                    }
                    keep(mail.toString());
                    haveSender = false;
                    recipients = 0;
                    reply(out, "250 OK queued");
                } else if (command.equals("RSET")) {
                    haveSender = false;
                    recipients = 0;
                    reply(out, "250 OK");
                } else if (command.equals("NOOP")) {
                    reply(out, "250 OK");
                } else if (command.equals("QUIT")) {
                    reply(out, "221 Bye");
                    return;
                } else {
                    reply(out, "502 command not implemented");
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void reply(OutputStream out, String text) throws IOException {
        out.write((text + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
