// Replacement server written for this project's tests and runs: not the product's server.
package stub.xmpp;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A small pull reader for one XMPP stream (no DTD, no namespaces resolved: names are kept as written).
 * {@link #next()} returns the stream header ({@link #OPEN}), the stream end ({@link #CLOSE}) or one complete
 * top-level element (a stanza or a negotiation element such as starttls/auth). Reads byte by byte from a
 * buffered stream; markup is ASCII, text and attribute values are decoded as UTF-8.
 */
final class Xml {

    /** Kind of the last event of {@link #next()}. */
    static final int OPEN = 1;
    static final int CLOSE = 2;
    static final int ELEMENT = 3;

    private final InputStream in;
    private int pushback = -1;
    int kind;

    Xml(InputStream in) {
        this.in = in;
    }

    /**
     * Reads the next top-level event. For {@link #OPEN} the returned element is the stream header
     * (attributes only); for {@link #CLOSE} it is null.
     */
    XmlElement next() throws IOException {
        while (true) {
            int c = read();
            if (c != '<') {
                continue; // whitespace keep-alives and stray text between stanzas
            }
            c = read();
            if (c == '?') {
                skipUntil("?>");
            } else if (c == '!') {
                skipDeclaration();
            } else if (c == '/') {
                readName(-1);
                skipUntil(">");
                kind = CLOSE;
                return null;
            } else {
                XmlElement e = new XmlElement(readName(c));
                boolean empty = readAttributes(e);
                if (e.localName().equals("stream")) {
                    kind = OPEN;
                    return e;
                }
                if (!empty) {
                    readContent(e);
                }
                kind = ELEMENT;
                return e;
            }
        }
    }

    /** Reads children and text of {@code e} up to and including its end tag. */
    private void readContent(XmlElement e) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        while (true) {
            int c = read();
            if (c != '<') {
                text.write(c);
                continue;
            }
            c = read();
            if (c == '/') {
                readName(-1);
                skipUntil(">");
                e.text.append(unescape(utf8(text)));
                return;
            } else if (c == '!') {
                // comment or CDATA
                int d = read();
                if (d == '[') {
                    skipUntil("CDATA[");
                    ByteArrayOutputStream cdata = new ByteArrayOutputStream();
                    readUntil("]]>", cdata);
                    e.text.append(unescape(utf8(text))).append(utf8(cdata));
                    text.reset();
                } else {
                    unread(d);
                    skipDeclaration();
                }
            } else if (c == '?') {
                skipUntil("?>");
            } else {
                e.text.append(unescape(utf8(text)));
                text.reset();
                XmlElement child = new XmlElement(readName(c));
                if (!readAttributes(child)) {
                    readContent(child);
                }
                e.children.add(child);
            }
        }
    }

    /** Reads attributes up to '>' or '/>'; true when the element was empty ('/>'). */
    private boolean readAttributes(XmlElement e) throws IOException {
        while (true) {
            int c = read();
            if (c == '>') {
                return false;
            }
            if (c == '/') {
                skipUntil(">");
                return true;
            }
            if (isSpace(c)) {
                continue;
            }
            String key = readName(c);
            int q;
            do {
                q = read();
            } while (isSpace(q) || q == '=');
            ByteArrayOutputStream value = new ByteArrayOutputStream();
            for (int v = read(); v != q; v = read()) {
                value.write(v);
            }
            e.attributes.put(key, unescape(utf8(value)));
        }
    }

    /** Reads a name that starts with {@code first} (-1: read it) up to a space, '>', '/' or '='. */
    private String readName(int first) throws IOException {
        StringBuilder b = new StringBuilder();
        int c = first < 0 ? read() : first;
        while (!isSpace(c) && c != '>' && c != '/' && c != '=') {
            b.append((char) c);
            c = read();
        }
        unread(c);
        return b.toString();
    }

    private void skipDeclaration() throws IOException {
        int a = read();
        int b = read();
        if (a == '-' && b == '-') {
            skipUntil("-->");
        } else {
            skipUntil(">");
        }
    }

    private void skipUntil(String end) throws IOException {
        readUntil(end, null);
    }

    private void readUntil(String end, ByteArrayOutputStream out) throws IOException {
        byte[] e = end.getBytes(StandardCharsets.US_ASCII);
        byte[] window = new byte[e.length];
        int filled = 0;
        while (true) {
            int c = read();
            if (filled == e.length) {
                if (out != null) {
                    out.write(window[0]);
                }
                System.arraycopy(window, 1, window, 0, e.length - 1);
                filled--;
            }
            window[filled++] = (byte) c;
            if (filled == e.length && java.util.Arrays.equals(window, e)) {
                return;
            }
        }
    }

    private int read() throws IOException {
        if (pushback >= 0) {
            int c = pushback;
            pushback = -1;
            return c;
        }
        int c = in.read();
        if (c < 0) {
            throw new EOFException("stream ended");
        }
        return c;
    }

    private void unread(int c) {
        pushback = c;
    }

    private static boolean isSpace(int c) {
        return c == ' ' || c == '\t' || c == '\r' || c == '\n';
    }

    private static String utf8(ByteArrayOutputStream b) {
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Resolves the five predefined entities and numeric character references. */
    static String unescape(String s) {
        if (s.indexOf('&') < 0) {
            return s;
        }
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int semi = c == '&' ? s.indexOf(';', i) : -1;
            if (semi < 0) {
                b.append(c);
                continue;
            }
            String ent = s.substring(i + 1, semi);
            String rep;
            switch (ent) {
                case "lt": rep = "<"; break;
                case "gt": rep = ">"; break;
                case "amp": rep = "&"; break;
                case "quot": rep = "\""; break;
                case "apos": rep = "'"; break;
                default:
                    rep = null;
                    try {
                        if (ent.startsWith("#x") || ent.startsWith("#X")) {
                            rep = new String(Character.toChars(Integer.parseInt(ent.substring(2), 16)));
                        } else if (ent.startsWith("#")) {
                            rep = new String(Character.toChars(Integer.parseInt(ent.substring(1))));
                        }
                    } catch (IllegalArgumentException ignored) {
                        rep = null;
                    }
            }
            if (rep == null) {
                b.append(c);
            } else {
                b.append(rep);
                i = semi;
            }
        }
        return b.toString();
    }

    /** Escapes text or an attribute value (either quote style); line breaks as character references. */
    static String escape(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '&': b.append("&amp;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&apos;"); break;
                case '\n': b.append("&#xA;"); break;
                case '\r': b.append("&#xD;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }
}
