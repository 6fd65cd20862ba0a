/*
 * Seeds the stub store with 80 delivered messages alternating between users 10001 and 10002.
 * Before the app starts, it records the server's total history for the pair and how many of those
 * messages A sent. After logging in and waiting for the IM session to authenticate, it opens
 * PrivateChatActivity for peer 10002. It then polls the chat table until its row count equals the
 * server's total. The final check counts rows stored as outgoing and sent and compares that with
 * A's count.
 */
package com.calmebex.market.merchant.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calmebex.market.merchant.db.model.PrivateChatTable;
import com.calmebex.market.merchant.db.privatechat.ChatManager;
import com.calmebex.market.merchant.function.chatroom.activity.PrivateChatActivity;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.testing.AppHarness;
import com.talnelor.moumou.datamodel.bean.MoumouMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stub.StubServers;
import stub.StubStore;

/** Opening a conversation fetches its whole history over the IM socket, page after page, into the chat table. */
@RunWith(RobolectricTestRunner.class)
public class ImHistoryTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void historyArrivesPageByPageIntoChatTable() throws Exception {
        // 80 more delivered messages between A and B: more than a socket page (50) plus the HTTP newest 20.
        for (int i = 0; i < 80; i++) {
            // Even values of i are sent by 10001 (A) and odd values by 10002, so each side adds 40
            // messages.
            String from = i % 2 == 0 ? "10001" : "10002";
            Map<String, Object> m = StubStore.storeChatMessage(from, i % 2 == 0 ? "10002" : "10001", "m" + i, null);
            StubStore.markDelivered((String) m.get("msgid"));
        }
        // The total is taken from the store after seeding, so it includes any messages the store
        // already held and no count is hard-coded.
        int total = ((List<?>) StubStore.history("10001", "10002", 0, 0, true).get("msgList")).size();
        // Counts every message from 10001 to 10002 in the store, seeded or not; this is the number
        // of outgoing sent rows expected.
        long fromA = StubStore.sentBy("10001").stream().filter(m -> "10002".equals(m.get("toid"))).count();

        AppHarness.login(AppHarness.launch(), "merchant_a", "a123456");
        // History arrives over the IM socket, so the chat screen opens only once the session is
        // authenticated.
        assertTrue(AppHarness.waitFor(() -> MoumouFacade.getInstance().isAuthenticated()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateChatActivity.class);
        // The "userid" extra picks the peer, and the same id selects the chat table read below.
        intent.putExtra("userid", "10002");
        AppHarness.start(intent);

        PrivateChatTable table = ChatManager.getInstance().getChatTable("10002").getTable();
        // The wait ends only on an exact match. A missing page leaves the count short, and
        // duplicated rows overshoot it; either way the wait does not succeed.
        assertTrue(AppHarness.waitFor(() -> DataSupport.select("uuid").count(table, PrivateChatTable.class) == total));
        // A's own messages come back as sent ones, B's as received.
        assertEquals(fromA, (long) DataSupport.where("direction = ? and status = ?", String.valueOf(MoumouMessage.Direction.OUT.getValue()),
                String.valueOf(MoumouMessage.Status.SENT.getValue())).count(table, PrivateChatTable.class));
    }
}
