package com.calmebex.market.merchant.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stub.StubServers;
import stub.StubStore;

/** Issue 10: photos chosen in the album (at most 6) are uploaded and go to the peer as picture messages. */
@RunWith(RobolectricTestRunner.class)
public class PictureSendTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void albumPicturesAreUploadedAndSentAtMostSix() throws Exception {
        ChatSupport.photos(7);
        PrivateChatActivity chat = ChatSupport.openChat("merchant_a", "a123456", 0, 0);
        AlbumActivity album = ChatSupport.openAlbum(chat);
        for (int i = 0; i < 7; i++) {
            ChatSupport.pick(album, i);
        }
        assertEquals(album.getString(R.string.at_most_six_photos), ShadowToast.getTextOfLatestToast());
        ChatSupport.sendFromAlbum(chat, album);

        assertTrue(AppHarness.waitFor(() -> pictures(StubStore.sentBy("10001")).size() == 6));
        assertEquals(6, StubStore.uploads().size());
        List<String> sent = pictures(StubStore.sentBy("10001"));
        for (String upload : StubStore.uploads()) {
            assertTrue(sent.stream().anyMatch(body -> body.endsWith(upload + ">")));
        }
        assertTrue(AppHarness.waitFor(() -> ChatSupport.messages(chat).stream()
                .filter(m -> m.getStatus() == MoumouMessage.Status.SENT && m.getBody().startsWith("<image:http://127.0.0.1:"))
                .count() == 6));
    }

    private static List<String> pictures(List<Map<String, Object>> messages) {
        return messages.stream().map(m -> (String) m.get("data")).filter(b -> b.startsWith("<image:")).collect(Collectors.toList());
    }
}
