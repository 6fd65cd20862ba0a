/*
 * Drives a real chat screen against the stub servers. With the XMPP stub stopped, a sent text
 * stays SENDING while the simulated clock is at 59 s, then turns FAILED at 60 s and shows its
 * resend button. The stub is then restarted and the user goes online. Confirming the resend dialog
 * must bring the same message, found by uuid, to SENT, with exactly one copy stored on the server.
 */
package com.calmebex.market.merchant.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.activity.PrivateChatActivity;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.socket.MoumouStatus;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.testing.ChatSupport;
import com.talnelor.moumou.datamodel.bean.MoumouMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stub.StubServers;
import stub.StubStore;
import stub.xmpp.XmppServer;

/** A text the IM server never receipts turns failed after 60 s; the red icon resends it. */
@RunWith(RobolectricTestRunner.class)
public class SendFailureTest {

    @BeforeClass
    public static void servers() {
        // Starts the stubs that login and chat rely on; the XMPP stub is later stopped and
        // restarted on StubServers.xmppPort().
        StubServers.start();
    }

    @Test
    public void unreceiptedTextFailsAfterOneMinuteAndResends() throws Exception {
        PrivateChatActivity chat = ChatSupport.openChat("merchant_a", "a123456", 0, 0);
        // The IM stub is stopped only after the chat is open, so the next send gets no receipt and
        // stays SENDING.
        XmppServer.stop();
        ChatSupport.send(chat, "Are you there?");
        // The uuid is kept so the same message can be found again after the list changes, instead
        // of relying on it still being last.
        String uuid = ChatSupport.last(chat).getUuid();
        assertEquals(MoumouMessage.Status.SENDING, ChatSupport.last(chat).getStatus());
        assertFalse(ChatSupport.row(chat, ChatSupport.last(chat)).findViewById(R.id.btnResend).isShown());

        // SendTimeoutHandler's 60 s: the clock is moved on rather than waited for.
        AppHarness.settle(100);
        // 59 s is just under the timeout; settling before and after lets queued work run, so the
        // SENDING check below shows the message did not fail early.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(59));
        AppHarness.settle(100);
        assertEquals(MoumouMessage.Status.SENDING, ChatSupport.find(chat, uuid).getStatus());
        // The last second reaches 60 s, the point at which the message must turn FAILED.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(AppHarness.waitFor(() -> ChatSupport.find(chat, uuid).getStatus() == MoumouMessage.Status.FAILED));
        assertTrue(ChatSupport.row(chat, ChatSupport.find(chat, uuid)).findViewById(R.id.btnResend).isShown());

        // The server is back and the user goes online (the status menu's action); then taps the red icon.
        XmppServer.start(StubServers.xmppPort());
        // The test goes online after the restart and waits for authentication, so the resend goes
        // over a live session.
        MoumouStatus.getInstance().goOnline();
        assertTrue(AppHarness.waitFor(() -> MoumouFacade.getInstance().isAuthenticated()));
        AppHarness.settle(500);
        // The row's view is looked up again rather than reused from the FAILED check above.
        View resend = ChatSupport.row(chat, ChatSupport.find(chat, uuid)).findViewById(R.id.btnResend);
        resend.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(chat.getString(R.string.resend_message_query), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.waitFor(() -> ChatSupport.find(chat, uuid).getStatus() == MoumouMessage.Status.SENT));
        // Counting stored messages by uuid shows the resend delivered one copy, not a duplicate.
        assertEquals(1, StubStore.sentBy("10001").stream().filter(m -> uuid.equals(m.get("uuid"))).count());
    }
}
