// Replacement server written for this project's tests and runs: not the product's server.
package stub.http;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A small multipart/form-data reader (RFC 7578): parts with name, optional filename, content type and bytes. */
public final class Multipart {

    /** One part of the body. */
    public static final class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] data;

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private Multipart() {
    }

    /** The boundary named in a Content-Type header, or null when it is not multipart. */
    public static String boundary(String contentType) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            return null;
        }
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring(9).trim();
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return null;
    }

    public static List<Part> parse(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLine(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            parts.add(part(body, start, Math.max(start, end)));
            pos = next;
        }
        return parts;
    }

    private static Part part(byte[] body, int start, int end) {
        Part part = new Part();
        int p = start;
        while (p < end) {
            int eol = p;
            while (eol < end && body[eol] != '\n') {
                eol++;
            }
            String line = new String(body, p, eol - p, StandardCharsets.UTF_8).replace("\r", "");
            p = Math.min(end, eol + 1);
            if (line.isEmpty()) {
                break;
            }
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                part.name = attr(line, "name");
                part.filename = attr(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                part.contentType = line.substring(13).trim();
            }
        }
        part.data = new byte[end - p];
        System.arraycopy(body, p, part.data, 0, end - p);
        return part;
    }

    private static String attr(String header, String key) {
        for (String s : header.split(";")) {
            s = s.trim();
            if (s.toLowerCase(Locale.ROOT).startsWith(key + "=")) {
                String v = s.substring(key.length() + 1).trim();
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int skipLine(byte[] b, int p) {
        while (p < b.length && b[p] != '\n') {
            p++;
        }
        return p + 1;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
