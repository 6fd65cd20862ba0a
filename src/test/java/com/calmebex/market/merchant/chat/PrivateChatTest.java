package com.calmebex.market.merchant.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.activity.PrivateChatActivity;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.testing.ChatSupport;
import com.calmebex.resource.ResourceIds;
import com.talnelor.moumou.datamodel.bean.MoumouMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stub.StubServers;
import stub.StubStore;

/** A conversation opened from the contacts sends a text and an emoji to the peer and shows the peer's reply. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void textGoesToPeerAndPeerReplyArrivesInOpenChat() throws Exception {
        StubStore.setPresence("10002", StubStore.ONLINE);
        PrivateChatActivity chat = ChatSupport.openChat("merchant_a", "a123456", 0, 0);
        // Title, online state and the server's history (seed: "Hi A, this is B.").
        assertTrue(AppHarness.texts(chat).contains("Shop B"));
        assertEquals("Hi A, this is B.", ChatSupport.last(chat).getBody());
        assertTrue(AppHarness.waitFor(() -> chat.findViewById(R.id.chat_custom_online_state).isShown()));

        // An empty input offers no send button, only "+".
        assertFalse(chat.getInputBar().getSendButton().isShown());
        assertTrue(chat.findViewById(ResourceIds.Id.moreBtn).isShown());

        ChatSupport.send(chat, "Do you have size 42?");
        MoumouMessage sent = ChatSupport.last(chat);
        assertEquals("Do you have size 42?", sent.getBody());
        assertEquals("", chat.getInputBar().getEditText().getText().toString());
        assertTrue(AppHarness.waitFor(() -> sent.getStatus() == MoumouMessage.Status.SENT));
        Map<String, Object> atServer = StubStore.sentBy("10001").get(StubStore.sentBy("10001").size() - 1);
        assertEquals("10002", atServer.get("toid"));
        assertEquals("Do you have size 42?", atServer.get("data"));
        assertEquals(sent.getUuid(), atServer.get("uuid"));

        // Emoji panel: two emojis, then its delete key takes the last one off whole.
        chat.findViewById(ResourceIds.Id.emojBtn).performClick();
        AppHarness.settle(100);
        GridView emojis = (GridView) ((ViewPager) chat.findViewById(R.id.vp_emoji)).getChildAt(0);
        emojis.performItemClick(null, 2, 0);
        emojis.performItemClick(null, 0, 0);
        emojis.performItemClick(null, emojis.getCount() - 1, 0);
        assertEquals("<image:emoji_03.gif>", chat.getInputBar().getEditText().getText().toString());
        chat.getInputBar().getSendButton().performClick();
        assertTrue(AppHarness.waitFor(() -> "<image:emoji_03.gif>".equals(
                StubStore.sentBy("10001").get(StubStore.sentBy("10001").size() - 1).get("data"))));

        // B answers: the row appears in the open chat, with the new-message vibration.
        StubStore.storeChatMessage("10002", "10001", "Yes, in black.", null);
        assertTrue(AppHarness.waitFor(() -> shown(chat, "Yes, in black.")));
        // Own sends and this peer's reply leave the "more messages" dot dark.
        View moreMessages = chat.findViewById(R.id.chat_custom_more_msg);
        assertFalse(moreMessages.getVisibility() == View.VISIBLE);
        Vibrator vibrator = (Vibrator) chat.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(AppHarness.waitFor(() -> shadowOf(vibrator).getPattern() != null));

        // A customer writes meanwhile: not shown here, the "more messages" dot lights up instead.
        StubStore.storeChatMessage("20001", "10001", "Hello?", null);
        assertTrue(AppHarness.waitFor(() -> moreMessages.getVisibility() == View.VISIBLE));
        assertFalse(shown(chat, "Hello?"));
    }

    private static boolean shown(PrivateChatActivity chat, String body) {
        return ChatSupport.messages(chat).stream().anyMatch(m -> body.equals(m.getBody()));
    }
}
