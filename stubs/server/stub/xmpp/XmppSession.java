// Replacement server written for this project's tests and runs: not the product's server.
package stub.xmpp;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLSocket;

import com.alibaba.fastjson.JSON;

import stub.StubStore;

/**
 * One client connection: stream negotiation (STARTTLS, SASL PLAIN, bind), then the app's packets.
 * <pre>
 * in:  &lt;iq type="get" id="c2s1"&gt;&lt;ping xmlns="jabber:iq:ping"/&gt;&lt;/iq&gt;                 out: &lt;iq type='result' id='c2s1'/&gt;
 * in:  &lt;iq type="get" id="historymsg"&gt;&lt;query xmlns="jabber:iq:historymsg"&gt;maxmsg,msgid,friendid  out: one page, ids &gt; msgid
 * in:  &lt;message fromnickname="N" to="PEER"&gt;&lt;uuid/&gt;&lt;body/&gt;&lt;/message&gt;                   out: receipt iq id='msg'; message to PEER
 * in:  &lt;presence&gt;&lt;show&gt;online|hangup|unavailable&lt;/show&gt;&lt;/presence&gt;                  out: own echo (type='result'), contacts
 * </pre>
 * Server pushes are iq {@code type='result'}, messages and presences without an id: the app dispatches on
 * element name + id.
 */
final class XmppSession implements Runnable {

    static final String NS_TLS = "urn:ietf:params:xml:ns:xmpp-tls";
    static final String NS_SASL = "urn:ietf:params:xml:ns:xmpp-sasl";
    static final String NS_BIND = "urn:ietf:params:xml:ns:xmpp-bind";
    static final String NS_SESSION = "urn:ietf:params:xml:ns:xmpp-session";
    static final String NS_STANZAS = "urn:ietf:params:xml:ns:xmpp-stanzas";

    private final XmppServer server;
    private Socket socket;
    private OutputStream out;
    private Xml xml;
    private boolean tls;
    /** User id proven by SASL; {@link #userId} once the resource is bound. */
    private String authUser;
    volatile String userId;
    private String domain = "127.0.0.1";
    volatile boolean kicked;
    private volatile boolean closed;

    XmppSession(XmppServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            socket.setTcpNoDelay(true);
            out = socket.getOutputStream();
            xml = new Xml(new BufferedInputStream(socket.getInputStream()));
            while (!closed) {
                XmlElement e = xml.next();
                if (xml.kind == Xml.OPEN) {
                    domain = e.attr("to", domain);
                    openStream();
                } else if (xml.kind == Xml.CLOSE) {
                    write("</stream:stream>");
                    break;
                } else {
                    handle(e);
                }
            }
        } catch (IOException | RuntimeException e) {
            if (!closed && !(e instanceof java.io.EOFException) && !(e instanceof java.net.SocketException)) {
                e.printStackTrace();
            }
        } finally {
            close();
            server.ended(this);
        }
    }

    // ------------------------------------------------------------------ negotiation

    private void openStream() throws IOException {
        StringBuilder b = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>")
                .append("<stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'")
                .append(" id='").append(UUID.randomUUID().toString().replace("-", "")).append('\'')
                .append(" from='").append(Xml.escape(domain)).append("' version='1.0' xml:lang='en'>")
                .append("<stream:features>");
        if (!tls) {
            b.append("<starttls xmlns='" + NS_TLS + "'><required/></starttls>");
        } else if (authUser == null) {
            b.append("<mechanisms xmlns='" + NS_SASL + "'><mechanism>PLAIN</mechanism></mechanisms>");
        } else {
            b.append("<bind xmlns='" + NS_BIND + "'/>");
        }
        write(b.append("</stream:features>").toString());
    }

    private void handle(XmlElement e) throws IOException {
        if (kicked) {
            return; // e.g. the unavailable presence Smack sends while it disconnects
        }
        switch (e.localName()) {
            case "starttls":
                startTls();
                break;
            case "auth":
                auth(e);
                break;
            case "iq":
                iq(e);
                break;
            case "message":
                if (userId != null) {
                    message(e);
                }
                break;
            case "presence":
                if (userId != null) {
                    presence(e);
                }
                break;
            default:
                // nothing else is offered (no compression, no stream management)
        }
    }

    private void startTls() throws IOException {
        if (tls) {
            write("<failure xmlns='" + NS_TLS + "'/></stream:stream>");
            close();
            return;
        }
        write("<proceed xmlns='" + NS_TLS + "'/>");
        SSLSocket ssl = (SSLSocket) server.sslContext().getSocketFactory()
                .createSocket(socket, socket.getInetAddress().getHostAddress(), socket.getPort(), true);
        ssl.setUseClientMode(false);
        List<String> protocols = new ArrayList<>();
        for (String p : ssl.getSupportedProtocols()) {
            if (p.equals("TLSv1.2") || p.equals("TLSv1.3")) {
                protocols.add(p);
            }
        }
        ssl.setEnabledProtocols(protocols.toArray(new String[0]));
        ssl.startHandshake();
        socket = ssl;
        out = ssl.getOutputStream();
        xml = new Xml(new BufferedInputStream(ssl.getInputStream()));
        tls = true;
    }

    private void auth(XmlElement e) throws IOException {
        if (!tls) {
            write("<failure xmlns='" + NS_SASL + "'><encryption-required/></failure>");
            return;
        }
        if (!"PLAIN".equals(e.attr("mechanism"))) {
            write("<failure xmlns='" + NS_SASL + "'><invalid-mechanism/></failure>");
            return;
        }
        String payload = e.text.toString().trim();
        String[] parts = new String[0];
        try {
            if (!payload.isEmpty() && !payload.equals("=")) {
                parts = new String(Base64.getDecoder().decode(payload), StandardCharsets.UTF_8).split("\u0000", -1);
            }
        } catch (IllegalArgumentException ignored) {
            // not base64: rejected below
        }
        String uid = null;
        for (String part : parts) {
            uid = uid != null ? uid : userOf(part);
        }
        if (uid == null) {
            // the app shows the failure's descriptive text (SmackSocket.login)
            write("<failure xmlns='" + NS_SASL + "'><not-authorized/>"
                    + "<text xml:lang='en'>Login expired, please log in again.</text></failure>");
            return;
        }
        authUser = uid;
        write("<success xmlns='" + NS_SASL + "'/>");
    }

    /**
     * The user a SASL field names: the field itself or any string value inside it (the app sends the JSON
     * of its SaslAuthBean: {@code {"osType":1,"token":"..."}}) must be a user token issued by the HTTP side.
     */
    private static String userOf(String field) {
        if (field == null || field.isEmpty()) {
            return null;
        }
        String uid = StubStore.checkToken(field);
        if (uid != null || !field.trim().startsWith("{")) {
            return uid;
        }
        try {
            Object json = JSON.parse(field);
            if (json instanceof Map) {
                for (Object v : ((Map<?, ?>) json).values()) {
                    if (v instanceof String && StubStore.checkToken((String) v) != null) {
                        return StubStore.checkToken((String) v);
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON
        }
        return null;
    }

    // ------------------------------------------------------------------ iq

    private void iq(XmlElement e) throws IOException {
        String type = e.attr("type", "");
        String id = e.attr("id", "");
        if (type.equals("result") || type.equals("error")) {
            return;
        }
        XmlElement q = e.firstChild();
        String ns = q == null ? "" : q.namespace();
        if (userId == null) {
            if (authUser != null && ns.equals(NS_BIND)) {
                bind(id, q);
            } else if (authUser != null && ns.equals(NS_SESSION)) {
                write("<iq type='result' id='" + Xml.escape(id) + "'/>");
            } else {
                write(iqError(id, "auth", "not-authorized"));
            }
            return;
        }
        switch (ns) {
            case "jabber:iq:ping":
            case "urn:xmpp:ping":
            case NS_SESSION:
                write("<iq type='result' id='" + Xml.escape(id) + "' to='" + Xml.escape(userId) + "'/>");
                break;
            case "jabber:iq:historymsg":
                history(id, q);
                break;
            case "jabber:iq:auth":
                pushAuth(id);
                break;
            case "jabber:iq:roster":
                write("<iq type='result' id='" + Xml.escape(id) + "'><query xmlns='jabber:iq:roster'/></iq>");
                break;
            default:
                write(iqError(id, "cancel", "service-unavailable"));
        }
    }

    private static String iqError(String id, String type, String condition) {
        return "<iq type='error' id='" + Xml.escape(id) + "'><error type='" + type + "'><" + condition
                + " xmlns='" + NS_STANZAS + "'/></error></iq>";
    }

    /** Binds the resource, then: kick older sessions, push the auth result, contacts' presence, offline messages. */
    private void bind(String id, XmlElement bind) throws IOException {
        String resource = bind.childText("resource");
        if (resource.isEmpty()) {
            resource = "telnet";
        }
        userId = authUser;
        write("<iq type='result' id='" + Xml.escape(id) + "'><bind xmlns='" + NS_BIND + "'><jid>"
                + Xml.escape(userId + "@" + domain + "/" + resource) + "</jid></bind></iq>");
        server.bound(this);
        pushAuth("auth2");
        for (String contact : StubStore.contacts(userId)) {
            String status = StubStore.presence(contact);
            if (!StubStore.OFFLINE.equals(status)) {
                sendPresence(contact, status);
            }
        }
        for (Map<String, Object> m : StubStore.undelivered(userId)) {
            if (deliver(m, true)) {
                StubStore.markDelivered(StubStore.str(m.get("msgid")));
            }
        }
    }

    /** The {@code jabber:iq:auth} result that marks the app's socket connected (AuthIQProvider). */
    private void pushAuth(String id) throws IOException {
        write("<iq type='result' id='" + Xml.escape(id) + "' to='" + Xml.escape(userId) + "'>"
                + "<query xmlns='jabber:iq:auth'>"
                + "<username>" + Xml.escape(StubStore.nickname(userId)) + "</username>"
                + "<userid>" + Xml.escape(userId) + "</userid>"
                + "<timestamp>" + StubStore.now() / 1000 + "</timestamp>"
                + "</query></iq>");
    }

    /** One page of history with {@code friendid}, ids above {@code msgid}, oldest first. */
    @SuppressWarnings("unchecked")
    private void history(String id, XmlElement q) throws IOException {
        String peer = bare(q.childText("friendid"));
        long from = parseLong(q.childText("msgid"), 0);
        int max = (int) parseLong(q.childText("maxmsg"), 50);
        Map<String, Object> page = StubStore.history(userId, peer, from, max, true);
        StringBuilder b = new StringBuilder("<iq type='result' id='").append(Xml.escape(id))
                .append("' to='").append(Xml.escape(userId)).append("'><query xmlns='jabber:iq:historymsg'>")
                .append("<userid>").append(Xml.escape(peer)).append("</userid>")
                .append("<isend>").append(Boolean.TRUE.equals(page.get("isend")) ? "1" : "0").append("</isend>")
                .append("<lastmsgid>").append(Xml.escape(StubStore.str(page.get("lastmsgid")))).append("</lastmsgid>")
                .append("<MsgList>");
        for (Map<String, Object> m : (List<Map<String, Object>>) page.get("msgList")) {
            b.append("<item");
            for (String key : Arrays.asList("msgid", "fromid", "toid", "fromnickname", "datatype", "send_time",
                    "uuid", "data")) {
                b.append(' ').append(key).append("='").append(Xml.escape(StubStore.str(m.get(key)))).append('\'');
            }
            b.append("/>");
        }
        write(b.append("</MsgList></query></iq>").toString());
    }

    // ------------------------------------------------------------------ message and presence

    private void message(XmlElement e) throws IOException {
        String to = bare(e.attr("to", ""));
        if (to.isEmpty()) {
            return;
        }
        XmlElement body = e.child("body");
        int datatype = (int) parseLong(e.childText("datatype"), 0);
        // stored first: StubStore tells XmppServer, which delivers it to the receiver's sessions
        Map<String, Object> stored = StubStore.storeChatMessage(userId, to,
                body == null ? "" : body.text.toString(), e.childText("uuid"), 0, datatype);
        write("<iq type='result' id='msg' to='" + Xml.escape(userId) + "'><query xmlns='x:msg'>"
                + "<uuid>" + Xml.escape(StubStore.str(stored.get("uuid"))) + "</uuid>"
                + "<userid>" + Xml.escape(to) + "</userid></query></iq>");
    }

    private void presence(XmlElement e) {
        String show = e.childText("show");
        if (show.isEmpty()) {
            show = "unavailable".equals(e.attr("type")) ? StubStore.OFFLINE : StubStore.ONLINE;
        }
        if (show.equals(StubStore.ONLINE) || show.equals(StubStore.HANGUP) || show.equals(StubStore.OFFLINE)) {
            // StubStore tells XmppServer, which echoes it here and tells the contacts
            StubStore.setPresence(userId, show);
        }
    }

    /**
     * Sends a stored chat message (map as StubStore keeps it) to this user; metadata in {@code fnext}, or in
     * {@code delay} for messages kept while the user was offline. False when not sent.
     */
    boolean deliver(Map<String, Object> m, boolean offline) {
        String from = StubStore.str(m.get("fromid"));
        String to = StubStore.str(m.get("toid"));
        String meta = offline ? "delay" : "fnext";
        String sendTime = StubStore.str(m.get("send_time"));
        return tryWrite("<message from='" + Xml.escape(from) + "' to='" + Xml.escape(to) + "'>"
                + "<body>" + Xml.escape(StubStore.str(m.get("data"))) + "</body>"
                + "<" + meta + ">"
                + "<from>" + Xml.escape(from) + "</from>"
                + "<fromnickname>" + Xml.escape(StubStore.nickname(from)) + "</fromnickname>"
                + "<to>" + Xml.escape(to) + "</to>"
                + "<tonickname>" + Xml.escape(StubStore.nickname(to)) + "</tonickname>"
                + "<datatype>" + Xml.escape(StubStore.str(m.get("datatype"))) + "</datatype>"
                + "<sendtime>" + Xml.escape(sendTime) + "</sendtime>"
                + "<uuid>" + Xml.escape(StubStore.str(m.get("uuid"))) + "</uuid>"
                + "<msgid>" + Xml.escape(StubStore.str(m.get("msgid"))) + "</msgid>"
                + "</" + meta + "></message>");
    }

    /** Presence of a contact. */
    void sendPresence(String from, String status) {
        tryWrite("<presence from='" + Xml.escape(from) + "' to='" + Xml.escape(userId) + "'><show>"
                + Xml.escape(status) + "</show></presence>");
    }

    /** Echo of this user's own presence (the app takes type 'result' as its own status). */
    void sendOwnPresence(String status) {
        tryWrite("<presence from='" + Xml.escape(userId) + "' type='result'><show>" + Xml.escape(status)
                + "</show></presence>");
    }

    /** Kick-out: sysmsg type 1, end of stream, then the connection is closed. */
    void kick(String text) {
        kicked = true;
        List<XmppSession> list = server.sessions.get(userId);
        if (list != null) {
            list.remove(this);
        }
        tryWrite("<iq type='result' id='sysmsg' to='" + Xml.escape(userId) + "'><query xmlns='x:sys'>"
                + "<msg>" + Xml.escape(text) + "</msg><type>1</type></query></iq>");
        tryWrite("</stream:stream>");
        // give the client a moment to read the sysmsg before the socket goes
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
                // close now
            }
            close();
        }, "stub-xmpp-kick");
        t.setDaemon(true);
        t.start();
    }

    // ------------------------------------------------------------------ output

    private synchronized void write(String s) throws IOException {
        if (closed) {
            throw new java.net.SocketException("session closed");
        }
        out.write(s.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private boolean tryWrite(String s) {
        if (closed || userId == null) {
            return false;
        }
        try {
            write(s);
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    void close() {
        closed = true;
        try {
            socket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private static String bare(String jid) {
        int at = jid.indexOf('@');
        int slash = jid.indexOf('/');
        int end = at >= 0 ? at : slash >= 0 ? slash : jid.length();
        return jid.substring(0, end).trim();
    }

    private static long parseLong(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
