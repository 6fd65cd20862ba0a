/*
 * Sends one album photo while the upload address points at a closed loopback port, so the message
 * ends as FAILED and nothing is stored. The test then restores the address, taps the row's resend
 * icon and confirms. The message must then reach SENT with exactly one upload, and that upload's
 * url must become the image body the server received.
 */
package com.calmebex.market.merchant.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.activity.AlbumActivity;
import com.calmebex.market.merchant.function.chatroom.activity.PrivateChatActivity;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.testing.ChatSupport;
import com.talnelor.moumou.datamodel.bean.MoumouMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.ServerSocket;

import stub.StubServers;
import stub.StubStore;

/** A picture whose upload failed shows the red icon; resending uploads and sends it. */
@RunWith(RobolectricTestRunner.class)
public class PictureResendTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void failedUploadIsResent() throws Exception {
        ChatSupport.photos(1);
        PrivateChatActivity chat = ChatSupport.openChat("merchant_a", "a123456", 0, 0);
        AlbumActivity album = ChatSupport.openAlbum(chat);
        ChatSupport.pick(album, 0);

        // The upload server cannot be reached: a loopback port nobody listens on.
        String server = System.getProperty("merchant.server");
        // Port 0 lets the system pick a free port; the socket closes when the try block ends,
        // leaving a known port with no listener.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("merchant.server", "127.0.0.1:" + closed.getLocalPort());
        }
        ChatSupport.sendFromAlbum(chat, album);
        String uuid = ChatSupport.last(chat).getUuid();
        assertTrue(AppHarness.waitFor(() -> ChatSupport.find(chat, uuid).getStatus() == MoumouMessage.Status.FAILED));
        // Restored before the resend, so that the retry goes to the stub server.
        System.setProperty("merchant.server", server);
        // No upload reached the store during the failed attempt.
        assertTrue(StubStore.uploads().isEmpty());

        // The row is looked up again by uuid, and its resend icon must be visible for a failed
        // message.
        View resend = ChatSupport.row(chat, ChatSupport.find(chat, uuid)).findViewById(R.id.btnResend);
        assertTrue(resend.isShown());
        resend.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.waitFor(() -> ChatSupport.find(chat, uuid).getStatus() == MoumouMessage.Status.SENT));
        assertEquals(1, StubStore.uploads().size());
        // substring(1) drops the upload path's leading slash because baseUrl already ends in one;
        // for example, /static/upload/x.png becomes baseUrl + "static/upload/x.png".
        assertEquals("<image:" + StubServers.baseUrl() + StubStore.uploads().get(0).substring(1) + ">",
                StubStore.sentBy("10001").stream().filter(m -> uuid.equals(m.get("uuid"))).findFirst().get().get("data"));
    }
}
