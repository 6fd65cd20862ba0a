// Replacement server written for this project's tests and runs: not the product's server.
package stub.xmpp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One element read from an XMPP stream: name as written (prefix kept), attributes, child elements and
 * the concatenated text directly inside it.
 */
final class XmlElement {

    final String name;
    final Map<String, String> attributes = new LinkedHashMap<>();
    final List<XmlElement> children = new ArrayList<>();
    final StringBuilder text = new StringBuilder();

    XmlElement(String name) {
        this.name = name;
    }

    /** Name without a namespace prefix. */
    String localName() {
        int i = name.indexOf(':');
        return i < 0 ? name : name.substring(i + 1);
    }

    String attr(String key) {
        return attributes.get(key);
    }

    String attr(String key, String fallback) {
        String v = attributes.get(key);
        return v == null ? fallback : v;
    }

    /** The namespace declared on this element (xmlns), "" when none. */
    String namespace() {
        return attr("xmlns", "");
    }

    /** First child with this local name, null if none. */
    XmlElement child(String localName) {
        for (XmlElement c : children) {
            if (c.localName().equals(localName)) {
                return c;
            }
        }
        return null;
    }

    /** Text of the first child with this local name (trimmed), "" if none. */
    String childText(String localName) {
        XmlElement c = child(localName);
        return c == null ? "" : c.text.toString().trim();
    }

    /** First child element (the payload of an iq), null if none. */
    XmlElement firstChild() {
        return children.isEmpty() ? null : children.get(0);
    }

    /** XML text of this element (for logs). */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("<").append(name);
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            b.append(' ').append(e.getKey()).append("='").append(Xml.escape(e.getValue())).append('\'');
        }
        if (children.isEmpty() && text.length() == 0) {
            return b.append("/>").toString();
        }
        b.append('>').append(Xml.escape(text.toString()));
        for (XmlElement c : children) {
            b.append(c);
        }
        return b.append("</").append(name).append('>').toString();
    }
}
