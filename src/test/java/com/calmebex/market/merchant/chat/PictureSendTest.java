/*
 * Exercises picture messages sent through the album, the preview, the image viewer and the camera.
 * Seven photos are offered but the album takes only six, which must all be uploaded, reach the
 * server and show as sent. The preview then unchecks one of two picked photos and hands its result
 * back to the album. A received picture is saved twice and an own sent picture once, giving three
 * files 64 pixels wide, and a camera result adds a seventh picture message. The helper methods
 * long-press the viewer to save, and filter server records down to image bodies.
 */
package com.calmebex.market.merchant.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.activity.AlbumActivity;
import com.calmebex.market.merchant.function.chatroom.activity.PreviewImageActivity;
import com.calmebex.market.merchant.function.chatroom.activity.PrivateChatActivity;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.testing.ChatSupport;
import com.selnedor.android.util.ImageDownloadManager;
import com.talnelor.moumou.datamodel.bean.MoumouMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stub.StubServers;
import stub.StubStore;

/** Photos chosen in the album (at most 6) are uploaded and go to the peer as picture messages. */
@RunWith(RobolectricTestRunner.class)
public class PictureSendTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void albumPicturesAreUploadedAndSentAtMostSix() throws Exception {
        // Seven photos is one more than the album allows, so the seventh pick triggers the limit
        // toast.
        ChatSupport.photos(7);
        PrivateChatActivity chat = ChatSupport.openChat("merchant_a", "a123456", 0, 0);
        AlbumActivity album = ChatSupport.openAlbum(chat);
        for (int i = 0; i < 7; i++) {
            ChatSupport.pick(album, i);
        }
        // The limit toast is compared with the app's own string resource, not with a literal.
        assertEquals(album.getString(R.string.at_most_six_photos), ShadowToast.getTextOfLatestToast());
        ChatSupport.sendFromAlbum(chat, album);

        // Filtering by image bodies means that text messages from user 10001 do not count.
        assertTrue(AppHarness.waitFor(() -> pictures(StubStore.sentBy("10001")).size() == 6));
        assertEquals(6, StubStore.uploads().size());
        List<String> sent = pictures(StubStore.sentBy("10001"));
        // Each upload path must end some sent body, just before its closing ">".
        for (String upload : StubStore.uploads()) {
            assertTrue(sent.stream().anyMatch(body -> body.endsWith(upload + ">")));
        }
        // Local bodies must start with the stub server's loopback address, so the chat holds
        // uploaded urls rather than file paths.
        assertTrue(AppHarness.waitFor(() -> ChatSupport.messages(chat).stream()
                .filter(m -> m.getStatus() == MoumouMessage.Status.SENT && m.getBody().startsWith("<image:http://127.0.0.1:"))
                .count() == 6));

        // The preview unchecks one of two, and the album's badge follows.
        album = ChatSupport.openAlbum(chat);
        ChatSupport.pick(album, 0);
        ChatSupport.pick(album, 1);
        album.findViewById(R.id.preview).performClick();
        // The preview is started for a result, and the same request is used later to hand that
        // result back.
        Intent request = shadowOf(album).getNextStartedActivityForResult().intent;
        PreviewImageActivity preview = (PreviewImageActivity) AppHarness.start(request);
        preview.getCloseButton().performClick();
        preview.onBackPressed();
        // Robolectric does not pass results between activities by itself, so the preview's result
        // code and intent are given to the album by hand.
        shadowOf(album).receiveResult(request, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // Two photos were picked and one was unchecked in the preview, so the badge reads 1.
        assertEquals("1", ((TextView) album.findViewById(R.id.selected_photo_number)).getText().toString());

        // 保存 in the viewer writes the picture, twice for a received one, once for an own sent one.
        String own = ChatSupport.last(chat).getUuid();
        // The received picture reuses the first album photo's bytes, so the saved copy decodes
        // like the others.
        StubStore.putUpload("/static/upload/b.png", Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "DCIM/photo0.png").toPath()));
        String url = StubServers.baseUrl() + "static/upload/b.png";
        StubStore.storeChatMessage("10002", "10001", "<image:" + url + ">", null);
        assertTrue(AppHarness.waitFor(() -> ChatSupport.last(chat).getBody().endsWith("b.png>")));
        View received = ChatSupport.row(chat, ChatSupport.last(chat)).findViewById(R.id.iv_receive_picture);
        assertTrue(AppHarness.waitFor(received::isShown));
        received.performClick();
        // The chat starts the viewer for a result; the viewer is launched here from that recorded
        // intent.
        Activity viewer = AppHarness.start(shadowOf(chat).getNextStartedActivityForResult().intent);
        save(viewer);
        save(viewer);
        // Legacy bitmaps save even when recycled; on a device the next save needs a bitmap the last one did not recycle.
        assertFalse(ImageDownloadManager.getInstance().loadFromCache(url).isRecycled());
        ChatSupport.row(chat, ChatSupport.find(chat, own)).findViewById(R.id.iv_send_picture).performClick();
        save(AppHarness.start(shadowOf(chat).getNextStartedActivityForResult().intent));
        // The app writes under this run's own Robolectric temp folder, so no earlier run left files there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "moumou_photos").listFiles();
        // listFiles returns null if the folder is missing, which would make this line throw a
        // NullPointerException.
        assertEquals(3, saved.length);
        for (File file : saved) {
            // Each saved file must decode as an image 64 pixels wide.
            assertEquals(64, BitmapFactory.decodeFile(file.getPath()).getWidth());
        }

        // A photo that the camera returns as a file is uploaded and sent too.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Entry 0 of the "+" menu opens the popup that holds the camera item.
        ChatSupport.more(chat, 0);
        ChatSupport.clickInPopup(R.id.item_popupwindows_camera);
        Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo0.png");
        // The reply hands back the first album photo as a file uri, as a camera that saves to a
        // file would.
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // There are seven picture messages now: the six from the album plus this one.
        assertTrue(AppHarness.waitFor(() -> pictures(StubStore.sentBy("10001")).size() == 7));
    }

    /** Long-presses the viewer's picture and taps 保存 in the popup that opens. */
    private static void save(Activity viewer) {
        View pager = viewer.findViewById(R.id.enlarge_image_viewpager);
        float x = pager.getWidth() / 2f;
        float y = pager.getHeight() / 2f;
        // Both events share the down time t; the 1 s settle between them makes the press long
        // enough to open the save popup.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        AppHarness.settle(1000);
        pager.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ChatSupport.clickInPopup(R.id.save_button);
    }

    private static List<String> pictures(List<Map<String, Object>> messages) {
        // Keeps only the data values that start with "<image:" and drops text messages; a record
        // without data would throw a NullPointerException here.
        return messages.stream().map(m -> (String) m.get("data")).filter(b -> b.startsWith("<image:")).collect(Collectors.toList());
    }
}
