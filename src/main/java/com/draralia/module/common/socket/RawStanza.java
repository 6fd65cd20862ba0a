/*
 * Lets a raw byte array stand in as a Smack stanza: its XML is just those bytes decoded as UTF-8,
 * and toString returns the same text.
 */
package com.draralia.module.common.socket;

import java.io.UnsupportedEncodingException;

import org.jivesoftware.smack.packet.Stanza;

class RawStanza extends Stanza {
    final SmackSocket owner;
    final byte[] data;

    RawStanza(final SmackSocket owner, final byte[] data) {
        super();
        this.owner = owner;
        this.data = data;
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        String xml = null;
        try {
            xml = new String(this.data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // If decoding fails, the stack trace is printed and null is returned, so toString then
            // gives the string "null".
            e.printStackTrace();
        }
        return xml;
    }

    @Override
    public String toString() {
        return String.valueOf(toXML(null));
    }
}
