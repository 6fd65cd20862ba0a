/*
 * Seeds 45 messages that alternate between users 10001 and 20002, one second apart, then opens the
 * chat and checks paging. The first load shows m26 to m45. Each pull-down prepends up to 20 older
 * messages (first m6 to m25, then m1 to m5), and a further pull shows the no-more-messages notice.
 * Finally, the second entry of the "+" menu syncs a message that was stored after the chat opened.
 */
package com.calmebex.market.merchant.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.activity.PrivateChatActivity;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.testing.ChatSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stub.StubServers;
import stub.StubStore;

/** A long conversation opens on its 20 newest messages; pulling down loads older ones page by page. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void pullingDownLoadsOlderMessagesInPages() throws Exception {
        // Epoch seconds one hour back, so every seeded time, from start + 1 to start + 46, lies in
        // the past.
        long start = StubStore.now() / 1000 - 3600;
        for (int i = 1; i <= 45; i++) {
            // Even i is sent from 10001 to 20002 and odd i the other way, so both directions
            // appear in the history.
            boolean mine = i % 2 == 0;
            Map<String, Object> m = StubStore.storeChatMessage(mine ? "10001" : "20002", mine ? "20002" : "10001",
                    "m" + i, null, start + i, 0);
            StubStore.markDelivered((String) m.get("msgid"));
        }
        PrivateChatActivity chat = ChatSupport.openChat("merchant_a", "a123456", 1, 1);
        assertTrue(AppHarness.waitFor(() -> ChatSupport.messages(chat).size() == 20));
        // The 20 newest of 45 are m26 through m45, with the oldest at index 0.
        assertEquals("m26", ChatSupport.messages(chat).get(0).getBody());
        assertEquals("m45", ChatSupport.last(chat).getBody());

        ListView list = chat.findViewById(R.id.listMessage);
        ChatSupport.pullDown(list);
        assertTrue(AppHarness.waitFor(() -> ChatSupport.messages(chat).size() == 40));
        // The second page adds 20 more, m6 to m25, for 40 in all.
        assertEquals("m6", ChatSupport.messages(chat).get(0).getBody());
        ChatSupport.pullDown(list);
        assertTrue(AppHarness.waitFor(() -> ChatSupport.messages(chat).size() == 45));
        // Only 5 messages remain, so the third page is short and brings the total to 45.
        assertEquals("m1", ChatSupport.messages(chat).get(0).getBody());
        ChatSupport.pullDown(list);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(chat).contains("没有更多消息了")));
        // The empty pull adds nothing to the list.
        assertEquals(45, ChatSupport.messages(chat).size());

        // 同步漫游消息 ("+") shows a message stored meanwhile from another client.
        StubStore.storeChatMessage("10001", "20002", "m46", null, start + 46, 0);
        // Menu entry 1 triggers the sync; the wait below passes only once m46 is the newest row.
        ChatSupport.more(chat, 1);
        assertTrue(AppHarness.waitFor(() -> "m46".equals(ChatSupport.last(chat).getBody())));
    }
}
