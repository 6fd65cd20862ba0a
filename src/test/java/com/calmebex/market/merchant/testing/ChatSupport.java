package com.calmebex.market.merchant.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.chatroom.activity.AlbumActivity;
import com.calmebex.market.merchant.function.chatroom.activity.PrivateChatActivity;
import com.calmebex.market.merchant.function.chatroom.adapter.items.BaseChatItem;
import com.calmebex.resource.ResourceIds;
import com.selnedor.android.library.adapter.AdapterItem;
import com.talnelor.moumou.datamodel.bean.MoumouMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Opens a conversation as a user does, reads the chat screen's rows and gives the device photos to pick. */
public final class ChatSupport {

    private static final List<String> PHOTOS = new ArrayList<>();

    private ChatSupport() {
    }

    /** Logs in, opens the customer-service tab's contacts and taps contact {@code child} of group {@code group}. */
    public static PrivateChatActivity openChat(String user, String password, int group, int child) throws Exception {
        // The new-message beep: Robolectric's MediaPlayer must be told what the raw resource holds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Activity main = AppHarness.login(AppHarness.launch(), user, password);
        main.findViewById(R.id.tab_customer_service).performClick();
        AppHarness.waitFor(() -> main.findViewById(R.id.btnContact) != null);
        main.findViewById(R.id.btnContact).performClick();
        ExpandableListView contacts = main.findViewById(R.id.contacts);
        AppHarness.waitFor(() -> contacts.getExpandableListAdapter().getGroupCount() > group);
        contacts.expandGroup(group);
        int flat = contacts.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        contacts.performItemClick(null, flat, 0);
        PrivateChatActivity chat = (PrivateChatActivity) AppHarness.follow(main);
        AppHarness.waitFor(() -> !messages(chat).isEmpty());
        return chat;
    }

    /** Types text into the input bar and taps send. */
    public static void send(PrivateChatActivity chat, String text) {
        chat.getInputBar().getEditText().setText(text);
        chat.getInputBar().getSendButton().performClick();
    }

    /** The messages of the chat's rows, top to bottom. */
    public static List<MoumouMessage> messages(PrivateChatActivity chat) {
        List<MoumouMessage> out = new ArrayList<>();
        for (AdapterItem<?> item : chat.getAdapter().getItems()) {
            out.add(((BaseChatItem) item).getData().getMoumouMessage());
        }
        return out;
    }

    /** The row message with that uuid (rows are rebuilt from the database when history arrives), or null. */
    public static MoumouMessage find(PrivateChatActivity chat, String uuid) {
        for (MoumouMessage message : messages(chat)) {
            if (uuid.equals(message.getUuid())) {
                return message;
            }
        }
        return null;
    }

    /** The last row's message, or null. */
    public static MoumouMessage last(PrivateChatActivity chat) {
        List<MoumouMessage> all = messages(chat);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The list row that shows {@code message}, scrolled into view. */
    public static View row(PrivateChatActivity chat, MoumouMessage message) {
        ListView list = chat.findViewById(R.id.listMessage);
        int position = messages(chat).indexOf(message) + list.getHeaderViewsCount();
        list.setSelection(position);
        AppHarness.settle(50);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A finger pulling the view's content down by 600 px. */
    public static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 100 + i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 700, 0));
    }

    /** Puts {@code count} PNG photos on mounted external storage and lists them in the media store. */
    public static void photos(int count) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        PHOTOS.clear();
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            PHOTOS.add(file.getPath());
        }
        Robolectric.buildContentProvider(MediaImages.class).create(MediaStore.AUTHORITY);
    }

    /** Opens the chat's "+" panel and taps its item at index. */
    public static void more(PrivateChatActivity chat, int index) {
        chat.findViewById(ResourceIds.Id.moreBtn).performClick();
        AppHarness.settle(100);
        GridView more = chat.findViewById(R.id.chat_input_more_grid);
        more.performItemClick(more.getChildAt(index), index, 0);
        AppHarness.settle(100);
    }

    /** Clicks the shown view with this id in whichever popup window holds it. */
    public static void clickInPopup(int id) {
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View view = WindowManagerGlobal.getInstance().getRootView(name).findViewById(id);
            if (view != null && view.isShown()) {
                view.performClick();
            }
        }
    }

    /** "+" → 图片 → 相册: the album screen the chat opened (the popup is a window of its own). */
    public static AlbumActivity openAlbum(PrivateChatActivity chat) throws Exception {
        more(chat, 0);
        clickInPopup(R.id.item_popupwindows_Photo);
        AlbumActivity album = (AlbumActivity) AppHarness.start(shadowOf(chat).peekNextStartedActivityForResult().intent);
        GridView grid = album.findViewById(R.id.select_photo_gv);
        AppHarness.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == PHOTOS.size());
        return album;
    }

    /** Taps photo {@code index} of the album grid. */
    public static void pick(AlbumActivity album, int index) {
        GridView grid = album.findViewById(R.id.select_photo_gv);
        grid.getChildAt(index).findViewById(R.id.id_item_image).performClick();
    }

    /** Taps the album's 发送 and hands its result back to the chat, as Android does when the album finishes. */
    public static void sendFromAlbum(PrivateChatActivity chat, AlbumActivity album) {
        album.findViewById(R.id.send_tv).performClick();
        Intent request = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(request, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    /** The media store's images: the photos {@link #photos} made. */
    public static class MediaImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            for (String path : PHOTOS) {
                cursor.addRow(new Object[]{path, "image/png"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
