package com.calmebex.market.merchant.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.calmebex.market.merchant.db.model.PrivateChatTable;
import com.calmebex.market.merchant.db.privatechat.ChatManager;
import com.calmebex.market.merchant.listener.MoumouListenerAdapter;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.testing.AppHarness;
import com.draralia.module.common.listener.CommonListenerHub;
import com.lorvavik.client.CurrentUser;
import com.talnelor.moumou.datamodel.bean.MoumouMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.StubServers;
import stub.StubStore;

/**
 * A message A's app sends reaches the server for B and turns "sent" on the receipt; what B sends
 * comes into A's chat table and to the app's listeners, live or kept while A was away; non-chat types stay out.
 */
@RunWith(RobolectricTestRunner.class)
public class ImMessageTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void messagesGoToPeerAndPeerMessagesComeIntoChatTable() throws Exception {
        // The new-message beep: Robolectric's MediaPlayer must be told what the raw resource holds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        List<String> heard = new CopyOnWriteArrayList<>();
        CommonListenerHub.getInstance().addListener(new MoumouListenerAdapter() {
            @Override
            public void onMessageReceived(MoumouMessage message) {
                heard.add(message.getFrom() + ":" + message.getBody());
            }
        });
        // Sent by B while A is logged out; type 7 is no chat message.
        StubStore.storeChatMessage("10002", "10001", "while you were away", null);
        StubStore.storeChatMessage("10002", "10001", "system notice", null, 0, 7);

        Activity main = AppHarness.login(AppHarness.launch(), "merchant_a", "a123456");
        MoumouFacade socket = MoumouFacade.getInstance();
        assertTrue(AppHarness.waitFor(socket::isOnline));
        assertTrue(AppHarness.waitFor(() -> row("while you were away") != null));
        assertEquals(MoumouMessage.Direction.IN.getValue(), row("while you were away").getDirection());
        assertTrue(StubStore.undelivered("10001").isEmpty());

        MoumouMessage out = new MoumouMessage(UUID.randomUUID().toString(), "", CurrentUser.getInstance().getUid(),
                "merchant_a", "10002", "", MoumouMessage.DataType.DATATYPE_0, System.currentTimeMillis(), "hello B",
                MoumouMessage.Direction.OUT, MoumouMessage.Status.SENDING, 1);
        socket.storeMessage(out);
        // The server keeps it for B (logged out) and its receipt marks A's row sent.
        assertTrue(AppHarness.waitFor(() -> row("hello B") != null
                && row("hello B").getStatus() == MoumouMessage.Status.SENT.getValue()));
        Map<String, Object> atServer = StubStore.undelivered("10002").get(StubStore.undelivered("10002").size() - 1);
        assertEquals(out.getUuid(), atServer.get("uuid"));
        assertEquals("10001", atServer.get("fromid"));
        assertEquals("hello B", atServer.get("data"));

        StubStore.storeChatMessage("10002", "10001", "hello A", null);
        // The main screen shows it in the new-message banner.
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(main).contains("Shop B: hello A")));
        assertTrue(AppHarness.waitFor(() -> heard.contains("10002:hello A")));
        // ...which beeps and vibrates (waited for: the beep must not outlive the test's media setup).
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(AppHarness.waitFor(() -> shadowOf(vibrator).getPattern() != null));
        assertTrue(AppHarness.waitFor(() -> row("hello A") != null));
        assertNull(row("system notice"));
    }

    private static PrivateChatTable row(String body) {
        PrivateChatTable table = ChatManager.getInstance().getChatTable("10002").getTable();
        return DataSupport.where("body = ?", body).findFirst(table, PrivateChatTable.class);
    }
}
