/*
 * Socket implementation that carries the app's traffic over an XMPP connection built with Smack.
 * The constructor sets Smack's process-wide configuration and IQ providers. doConnect builds a
 * TLS-only TCP connection, attaches the connection and stanza listeners, and connects; login
 * authenticates with the given credentials. Failures are mapped onto the base class's disconnected
 * or closed notifications, depending on the socket state. Outgoing bytes queued by the base class
 * are sent one by one as raw stanzas when the writer is woken.
 */
package com.draralia.module.common.socket;

import com.selnedor.android.connection.socket.SocketEventListener;
import com.selnedor.android.connection.socket.nio.AbstractSocket;
import com.selnedor.android.util.Utils.StringUtils;
import com.lorvavik.util.SocketLog;
import com.draralia.module.common.debug.AndroidDebugger;
import com.draralia.module.common.listener.CommonListenerHub;
import com.draralia.module.common.system_application_module.AppEnvironment;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.compression.Java7ZlibInputOutputStream;
import org.jivesoftware.smack.provider.BindIQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.sasl.provided.SASLPlainMechanism;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.util.TLSUtils;
import org.jivesoftware.smack.util.stringencoder.Base64;
import org.jivesoftware.smack.util.stringencoder.Base64UrlSafeEncoder;
import org.jivesoftware.smack.util.stringencoder.android.AndroidBase64Encoder;
import org.jivesoftware.smack.util.stringencoder.android.AndroidBase64UrlSafeEncoder;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Domainpart;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;
import org.xmlpull.v1.XmlPullParser;

public class SmackSocket extends AbstractSocket {
    /**
     * Replaced on each doConnect; closeChannel and the writer use whichever connection was built
     * last.
     */
    AbstractXMPPConnection connection;

    public SmackSocket(SocketEventListener listener) {
        super(listener);

        // These SmackConfiguration, SASLAuthentication, Base64 and ProviderManager settings are
        // static, so every new SmackSocket registers them again for the whole process.
        SmackConfiguration.addCompressionHandler(new Java7ZlibInputOutputStream());
        // Smack waits up to 20000 ms for replies, matching the connect timeout set below.
        SmackConfiguration.setDefaultPacketReplyTimeout(20000);
        SASLAuthentication.registerSASLMechanism(new SASLPlainMechanism());

        Base64.setEncoder(AndroidBase64Encoder.getInstance());
        Base64UrlSafeEncoder.setEncoder(AndroidBase64UrlSafeEncoder.getInstance());

        // Incoming jabber:iq:auth query IQs are parsed by AuthIQProvider into AuthIQ objects.
        ProviderManager.addIQProvider("bind", "urn:ietf:params:xml:ns:xmpp-bind", new BindIQProvider());
        ProviderManager.addIQProvider("query",
                "jabber:iq:auth", new AuthIQProvider());

    }


    @Override
    protected void closeChannel() {
        // A connect still in progress is cancelled before any disconnect.
        this.cancelConnect();
        try {
            // A connection Smack already shut down (closed on error, or a failed connect) is not
            // disconnected again: Smack would wait 20 s for a closing stream that never comes.
            if (connection != null && connection.isConnected()) {
                SocketLog.info("SmackXmppConnection closeConnection");
                connection.disconnect();
            }
        } catch (Throwable e) {
            // Errors are only logged, so closing never throws to the caller.
            SocketLog.info("SmackXmppConnection close connection error:" + e.getMessage());
        }
    }


    @Override
    protected void doConnect(final String host, final int port, final String username, final String password) {

        try {
            SocketLog.info("SmackXmppConnection connect:" + host + "/" + port);
            Domainpart domain = null;
            try {
                // If the host is not a valid domain part, domain stays null and the error is only
                // printed.
                domain = Domainpart.from(host);
            } catch (XmppStringprepException e) {
                e.printStackTrace();
            }

            // Stream compression stays off even though a zlib handler is registered in the
            // constructor. TLS is required, connecting waits up to 20000 ms, and the debugger is
            // attached only in debug builds.
            XMPPTCPConnectionConfiguration.Builder confBuilder =
                    XMPPTCPConnectionConfiguration.builder()
                            .setHost(host)
                            .setPort(port)
                            .setCompressionEnabled(false)
                            .setConnectTimeout(20000)
                            .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                            .setDebuggerFactory(AppEnvironment.getInstance().isDebug() ? AndroidDebugger.FACTORY : null)
            ;
            // Presence is not sent automatically on login.
            confBuilder.setSendPresence(false);
            confBuilder.setResource("web");
            confBuilder.setServiceName(JidCreate.domainBareFrom(domain));
            // Restricts the enabled protocols to TLS versions.
            TLSUtils.setTLSOnly(confBuilder);

            connection = new XMPPTCPConnection(confBuilder.build()) {
                @Override
                protected void parseAndProcessStanza(XmlPullParser parser) throws Exception {
                    // Smack 4.3 cannot parse the app's presence show values (online, hangup,
                    // unavailable), so presence is passed on as XML like the other stanzas.
                    if ("presence".equals(parser.getName())) {
                        notifyObject(SmackSocket.this, PacketParserUtils.parseElement(parser).toString());
                    } else {
                        super.parseAndProcessStanza(parser);
                    }
                }
            };

            // SmackConnectionListener receives Smack's connection callbacks and is handed the
            // credentials.
            connection.addConnectionListener(new SmackConnectionListener(this, username, password));

            // Registered with no stanza filter; StanzaPacketListener receives stanzas
            // asynchronously.
            connection.addAsyncStanzaListener(new StanzaPacketListener(this), null);
            // Blocks until the connection is established or fails; failures are handled by the
            // catches below.
            connection.connect();
        } catch (SmackException.NoResponseException e) {
            SocketLog.info("SmackXmppConnection connection NoResponseException:" + e.getMessage());
            // Skipped when the socket was closed locally, so a deliberate close is not reported as
            // a disconnect.
            if (this.state != State.CLOSED_LOCALLY) {
                this.close();
                this.notifyDisconnected(this);
            }
        } catch (SmackException.ConnectionException e) {
            SocketLog.info("SmackXmppConnection ConnectException:" + e.getMessage());
            SocketLog.error(e);
            // A failure while still connecting is reported as a disconnect; in any other state it
            // is reported as a close.
            if (this.state == State.CONNECTING) {
                this.notifyDisconnected(this);
            } else {
                this.notifyClosed(this);
            }
        } catch (Throwable e) {
            SocketLog.info("SmackXmppConnection connection error:" + e.getMessage());
            SocketLog.info(StringUtils.getStackTraceString(e));
            // Any other error is reported as a close.
            this.notifyClosed(this);
        }

    }

    /**
     * Logs in with resource telnet. Errors are mapped as in doConnect, with interrupts handled
     * like connection errors.
     */
    void login(String username, String password) {

        try {
            connection.login(username, password, Resourcepart.from("telnet"));
        } catch (SmackException.NoResponseException e) {
            SocketLog.info("SmackXmppConnection login NoResponseException:" + e.getMessage());
            if (this.state != State.CLOSED_LOCALLY) {
                this.close();
                this.notifyDisconnected(this);
            }
        } catch (SmackException.ConnectionException e) {
            SocketLog.info("SmackXmppConnection login ConnectException:" + e.getMessage());
            if (this.state == State.CONNECTING) {
                this.notifyDisconnected(this);
            } else {
                this.notifyClosed(this);
            }
        } catch (InterruptedException e) {
            SocketLog.info("SmackXmppConnection login Interrupted:" + e.getMessage());
            if (this.state == State.CONNECTING) {
                this.notifyDisconnected(this);
            } else {
                this.notifyClosed(this);
            }
        } catch (SASLErrorException e) {
            SocketLog.info("SmackXmppConnection login SASLErrorException:" + e.getMessage());
            // An authentication failure is reported as a close and also passed to
            // CommonListenerHub.
            this.notifyClosed(this);

            // The server's descriptive text, when the failure carries one, is preferred over the
            // exception message.
            String errorMsg = e.getMessage();
            if (e.getSASLFailure() != null) {
                String descriptiveText = e.getSASLFailure().getDescriptiveText();
                if (descriptiveText != null) {
                    errorMsg = descriptiveText;
                }
            }
            CommonListenerHub.getInstance().onError(errorMsg);
        } catch (Exception e) {
            SocketLog.info("SmackXmppConnection login error: class = " + e.getClass() + " error = " + e.getMessage());
            this.notifyClosed(this);
        }
    }

    /**
     * Sends everything queued on the calling thread instead of waking a separate writer.
     */
    @Override
    protected void wakeWriter() {
        SocketLog.info("notify write");
        this.flushQueue();
    }

    private void flushQueue() {
        while (!this.writeQueue.isEmpty()) {
            byte[] b = this.writeQueue.poll();
            // poll can still return null if the queue was emptied after the isEmpty check; that
            // entry is just skipped.
            if (b == null) {
                continue;
            }
            try {
                // Each queued byte array is wrapped in one RawStanza.
                connection.sendStanza(new RawStanza(this, b));
            } catch (SmackException.NotConnectedException e) {
                SocketLog.info("SmackXmppConnection write error:" + e.getMessage());
                // Once the connection is gone, the socket is reset and the loop stops; entries
                // still queued are not sent here.
                this.reset();
                break;
            } catch (Throwable e) {
                // Any other send error drops only that entry, and the loop goes on with the next
                // one.
                SocketLog.info("SmackXmppConnection write Throwable:"+e.getMessage());
            }
        }

    }

}
