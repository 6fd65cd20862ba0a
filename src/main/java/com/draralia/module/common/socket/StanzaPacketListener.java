/*
 * Routes each incoming stanza from Smack to the owning SmackSocket. An AuthIQ stores the username,
 * user id and timestamp in Session and then reports the socket as connected. Bind results are
 * dropped. Unparsed IQs are rebuilt as an iq XML string, and any other stanza is forwarded as its
 * own XML.
 */
package com.draralia.module.common.socket;

import com.talnelor.moumou.service.Session;
import com.lorvavik.util.SocketLog;
import com.lorvavik.util.StringUtil;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Bind;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.UnparsedIQ;

import java.util.Objects;

class StanzaPacketListener implements StanzaListener {
    final SmackSocket owner;

    StanzaPacketListener(final SmackSocket owner) {
        this.owner = owner;
    }

    @Override
    public void processStanza(Stanza stanza) throws SmackException.NotConnectedException {
        if (stanza instanceof AuthIQ) {
            SocketLog.info("AUTHIQ RECEIVE");
            AuthIQ authIQ = (AuthIQ) stanza;
            Session.getInstance().setUser(authIQ.getUsername(),
                    authIQ.getUserId(),
                    authIQ.getTimestamp());
            // Session is filled before notifyConnected, so anything reacting to the connect can
            // already read the user.
            this.owner.notifyConnected(this.owner);
        } else if (stanza instanceof Bind) {
            // Bind results are not forwarded
        } else if (stanza instanceof UnparsedIQ) {
            // A null IQ type becomes an empty type attribute, and id, to and from each pass
            // through nullToEmpty. For example, a result IQ gives an opening tag ending in
            // type='result'>, followed by the unparsed content text and then </iq>.
            String unparsedType = ((UnparsedIQ) stanza).getType() != null ? ((UnparsedIQ) stanza).getType().toString() : "";
            String iqXml = "<iq id='" + StringUtil.nullToEmpty(stanza.getStanzaId()) + "' to='" + StringUtil.nullToEmpty(Objects.toString(stanza.getTo(), null)) + "' from='" + StringUtil.nullToEmpty(Objects.toString(stanza.getFrom(), null)) + "' type='" + unparsedType + "'>" + ((UnparsedIQ) stanza).getContent().toString() + "</iq>";
            this.owner.notifyObject(this.owner, iqXml);
        } else {
            this.owner.notifyObject(this.owner, stanza.toXML(null).toString());
        }
    }
}
