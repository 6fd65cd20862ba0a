package com.calmebex.market.merchant.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calmebex.market.merchant.db.privatechat.ChatManager;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.testing.AppHarness;
import com.lorvavik.client.CurrentUser;
import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.service.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import stub.StubServers;
import stub.StubStore;
import stub.xmpp.XmppServer;

/**
 * After login the app's IM socket authenticates with the login token and goes online; when the
 * server drops it, the app reconnects by itself and sends again what was left unsent.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSocketTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void loginAuthenticatesSocketAndReconnectResendsPending() throws Exception {
        AppHarness.login(AppHarness.launch(), "merchant_a", "a123456");
        MoumouFacade socket = MoumouFacade.getInstance();
        assertTrue(AppHarness.waitFor(socket::isOnline));
        // The server's auth result names the user; being online, the app announces its chosen status.
        assertEquals("10001", Session.getInstance().getUserId());
        assertTrue(AppHarness.waitFor(() -> StubStore.ONLINE.equals(StubStore.presence("10001"))));

        // The server restarts: every session is gone.
        int port = XmppServer.port();
        XmppServer.stop();
        assertTrue(AppHarness.waitFor(() -> !socket.isAuthenticated()));
        XmppServer.start(port);
        // Written while the socket is down: stays "sending" in the chat table.
        MoumouMessage pending = new MoumouMessage(UUID.randomUUID().toString(), "", CurrentUser.getInstance().getUid(),
                "merchant_a", "10002", "", MoumouMessage.DataType.DATATYPE_0, System.currentTimeMillis(), "are you there?",
                MoumouMessage.Direction.OUT, MoumouMessage.Status.SENDING, 1);
        socket.storeMessage(pending);

        // The socket's own retry logs in again and the pending message goes out once, then counts as sent.
        assertTrue(AppHarness.waitFor(() -> XmppServer.isOnline("10001") && socket.isOnline()));
        assertTrue(AppHarness.waitFor(() -> ChatManager.getInstance().getChatTable("10002").findSending().isEmpty()));
        assertEquals(1, StubStore.sentBy("10001").stream().filter(m -> pending.getUuid().equals(m.get("uuid"))).count());
        assertEquals(MoumouMessage.Status.SENT.getValue(), ChatManager.getInstance().getChatTable("10002").findLatest().getStatus());
    }
}
