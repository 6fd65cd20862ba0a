/*
 * Logs merchant_a in and waits until the IM socket is online, then publishes a kick event for user
 * 10001 through the stub store. It expects the app to log out and show the event's text in an
 * alert dialog. After a further pause, neither the server nor the facade may still count the user
 * as online or authenticated.
 */
package com.calmebex.market.merchant.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.testing.AppHarness;
import com.lorvavik.client.CurrentUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import stub.StubServers;
import stub.StubStore;
import stub.xmpp.XmppServer;

/** The IM server's kick-out (the account logged in elsewhere) logs the app out and asks to log in again. */
@RunWith(RobolectricTestRunner.class)
public class ImKickTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void kickOutLogsOutAndSocketStaysOff() throws Exception {
        AppHarness.login(AppHarness.launch(), "merchant_a", "a123456");
        // The kick has an effect only on a live session, so publishing waits until the socket is
        // online.
        assertTrue(AppHarness.waitFor(MoumouFacade.getInstance()::isOnline));

        Map<String, Object> kick = new HashMap<>();
        kick.put("event", "kick");
        // userId must be the logged-in uid, 10001, or the kick would not be aimed at this session.
        kick.put("userId", "10001");
        kick.put("text", "Your account has logged in on another device.");
        StubStore.publish(kick);

        assertTrue(AppHarness.waitFor(() -> !CurrentUser.getInstance().isLoggedIn()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the published text verbatim, so the two strings must stay identical.
        assertEquals("Your account has logged in on another device.", shadowOf(dialog).getMessage().toString());
        // The socket's retry finds no credentials any more: the user stays off the server.
        AppHarness.settle(3000);
        // Checked on the server side after the pause, so a reconnect attempt that slipped through
        // would show up here.
        assertFalse(XmppServer.isOnline("10001"));
        // The client's own state must agree with the server that the session is gone.
        assertFalse(MoumouFacade.getInstance().isAuthenticated());
    }
}
