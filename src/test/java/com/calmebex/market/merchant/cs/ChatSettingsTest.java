/*
 * Exercises the chat settings screen reached from the customer-service tab. The sound and
 * vibration switches must persist and silence the next incoming message, and the roaming switch
 * must fetch server history when turned back on. Mark-all-read must clear the unread count,
 * clearing records must wait for confirmation, and a saved signature must be read back from the
 * server. Each test opens the tab through CustomerServiceTest.openTab and reaches settings with
 * openSettings. Messages are injected with receive, which waits on ChatManager's stored rows and
 * on a beep counter fed by Robolectric's media player.
 */
package com.calmebex.market.merchant.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.db.model.PrivateChatTable;
import com.calmebex.market.merchant.db.privatechat.ChatManager;
import com.calmebex.market.merchant.function.center.view.SwitchButton;
import com.calmebex.market.merchant.function.chatroom.activity.ChatSetingActivity;
import com.calmebex.market.merchant.function.chatroom.activity.ModifySignatureActivity;
import com.calmebex.market.merchant.support.SharedPreferencesHelper;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.resource.ResourceIds;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.util.concurrent.atomic.AtomicInteger;

import stub.StubServers;
import stub.StubStore;

/**
 * Chat settings (alert switches, roaming, mark read, clearing records) and the signature, opened from the tab.
 * Each method talks to its own customer: ChatManager keeps its table objects for the process, while every method
 * gets a new database.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {

    /**
     * Counts created MediaPlayers, each taken as one notification beep; receive compares it with
     * its value before the message.
     */
    private final AtomicInteger beeps = new AtomicInteger();

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Before
    public void beep() {
        // Each method has new preferences; the app keeps the old ones' object for the process.
        SharedPreferencesHelper.preferences = null;
        // Every media source gets a 200 ms duration with no preparation delay, so Robolectric's
        // player can play the beep.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // The listener is set again in each method, so it feeds the current instance's counter.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beeps.incrementAndGet());
    }

    /** The tab's "设置" button, followed to the settings screen. */
    private static Activity openSettings(Fragment tab) throws Exception {
        ((ViewGroup) tab.getView().findViewById(ResourceIds.Id.llRightContainer)).getChildAt(0).performClick();
        // follow returns the activity started from the tab's host; the instanceof check fails the
        // test if a different screen opened.
        Activity settings = AppHarness.follow(tab.getActivity());
        assertTrue(settings instanceof ChatSetingActivity);
        return settings;
    }

    private static void tap(View view) {
        // A down at (2, 2) and an up 50 ms later with the same down time form one short touch; the
        // switches are driven by touch events here, not performClick.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
    }

    private static boolean isOpen(Activity settings, int id) {
        return ((SwitchButton) settings.findViewById(id)).isOpen();
    }

    /**
     * Sends a message from a customer to merchant_a and waits until the app has stored it and, when sound is on, until
     * its beep has been played (a beep after the method ended would find Robolectric's player reset).
     */
    private void receive(String from, String text, boolean sound) {
        // This is the baseline for the check below: with sound on, exactly one more beep must
        // follow.
        int before = beeps.get();
        // The message is stored at the stub server as sent from this customer to user 10001; the
        // app must pick it up on its own.
        StubStore.storeChatMessage(from, "10001", text, null);
        assertTrue(AppHarness.waitFor(() -> {
            // Matching the body of the latest row, not of any row, shows that this message was
            // stored rather than an older one.
            PrivateChatTable latest = ChatManager.getInstance().getChatTable(from).findLatest();
            return latest != null && text.equals(latest.getBody());
        }));
        if (sound) {
            assertTrue(AppHarness.waitFor(() -> beeps.get() == before + 1));
        } else {
            // With sound off there is no event to wait for, so the test waits a fixed 1200 ms and
            // then requires the count to be unchanged.
            AppHarness.settle(1200);
            assertEquals(before, beeps.get());
        }
    }

    @Test
    public void alertSwitchesTurnedOffStayOffAndSilenceTheNextMessage() throws Exception {
        // The first message arrives with both alerts on and must beep and vibrate, which shows
        // both work before they are turned off.
        Fragment tab = CustomerServiceTest.openTab();
        receive("20003", "Is it waterproof?", true);
        assertTrue(AppHarness.waitFor(() -> vibration() != null));

        Activity settings = openSettings(tab);
        // Fresh preferences start with both switches on.
        assertTrue(isOpen(settings, R.id.check_sound) && isOpen(settings, R.id.check_vibration));
        tap(settings.findViewById(R.id.check_sound));
        tap(settings.findViewById(R.id.check_vibration));
        settings.finish();
        // Reopening creates a new settings activity, so the off states it shows must come from
        // stored values, not the old screen.
        settings = openSettings(tab);
        assertFalse(isOpen(settings, R.id.check_sound));
        assertFalse(isOpen(settings, R.id.check_vibration));
        settings.finish();

        // Clears the pattern left by the first message, so a null from vibration() below means the
        // second message did not vibrate.
        ShadowVibrator.reset();
        AppHarness.settle(1000); // send times are whole seconds: the newer message must not share one
        receive("20003", "Hello?", false);
        assertNull(vibration());
    }

    /**
     * getPattern gives the last vibration pattern requested from the shadow, or null if none has
     * been requested since reset.
     */
    private static long[] vibration() {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        return shadowOf(vibrator).getPattern();
    }

    @Test
    public void roamingSwitchIsStoredAndTurningItOnFetchesServerHistory() throws Exception {
        Fragment tab = CustomerServiceTest.openTab();
        Activity settings = openSettings(tab);
        // Roaming starts on in fresh preferences.
        assertTrue(isOpen(settings, R.id.check_roam));
        tap(settings.findViewById(R.id.check_roam));
        settings.finish();
        // A new message from 20001 creates its conversation; the check below shows the older
        // server message is not fetched while roaming is off.
        receive("20001", "Any discount?", true);
        settings = openSettings(tab);
        assertFalse(isOpen(settings, R.id.check_roam));
        assertFalse(hasLocally("20001", "Hello, is this in stock?"));

        // On again: the history of each conversation is fetched from the server into the chat tables.
        tap(settings.findViewById(R.id.check_roam));
        assertTrue(isOpen(settings, R.id.check_roam));
        // Turning roaming back on must bring the earlier server message into the local table,
        // which happens asynchronously.
        assertTrue(AppHarness.waitFor(() -> hasLocally("20001", "Hello, is this in stock?")));
    }

    private static boolean hasLocally(String peer, String body) {
        return ChatManager.getInstance().getChatTable(peer).loadHistory(0).stream().anyMatch(row -> body.equals(row.getBody()));
    }

    @Test
    public void markAllReadThenClearRecordsOnlyAfterConfirming() throws Exception {
        Fragment tab = CustomerServiceTest.openTab();
        receive("20002", "Where is my parcel?", true);
        // The one received message is still unread before any settings action.
        assertEquals(1, ChatManager.getInstance().getChatTable("20002").countUnread());
        Activity settings = openSettings(tab);

        settings.findViewById(R.id.sign_readed).performClick();
        assertEquals("全部标记已读", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ChatManager.getInstance().getChatTable("20002").countUnread());

        settings.findViewById(R.id.clear_history).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling must close the dialog and keep the records; the settle lets the dismissal be
        // processed before isShowing is checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.settle(100);
        assertFalse(dialog.isShowing());
        assertNotNull(ChatManager.getInstance().getChatTable("20002").findLatest());
        settings.findViewById(R.id.clear_history).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the positive button deletes; the test waits because the latest row disappears
        // asynchronously.
        assertTrue(AppHarness.waitFor(() -> ChatManager.getInstance().getChatTable("20002").findLatest() == null));

        settings.finish();
        // Once settings closes, the tab must show its empty-list text, since the only conversation
        // now has no records.
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(tab.getActivity()).contains("暂无消息")));
    }

    @Test
    public void savedSignatureIsReadBackFromServer() throws Exception {
        Activity settings = openSettings(CustomerServiceTest.openTab());
        settings.findViewById(R.id.edit_signature).performClick();
        Activity edit = AppHarness.follow(settings);
        assertTrue(edit instanceof ModifySignatureActivity);
        EditText input = (EditText) edit.findViewById(R.id.input);
        // The field is waited on because its text, the stored signature of user 10001, arrives
        // after the screen opens.
        assertTrue(AppHarness.waitFor(() -> "Welcome to shop A".equals(input.getText().toString())));

        input.setText("Open 9:00-18:00");
        clickText(edit, "保存");
        assertTrue(AppHarness.waitFor(edit::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The stub server's user record is checked, not just the toast, so the signature is known
        // to be saved remotely.
        assertEquals("Open 9:00-18:00", StubStore.user("10001").get("userSign"));

        settings.findViewById(R.id.edit_signature).performClick();
        Activity again = AppHarness.follow(settings);
        EditText reread = (EditText) again.findViewById(R.id.input);
        // A second edit screen must show the new value read back from the server.
        assertTrue(AppHarness.waitFor(() -> "Open 9:00-18:00".equals(reread.getText().toString())));
    }

    /** Clicks the clickable view that holds the text (e.g. a navigation button's label). */
    private static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // The matched view may be a label inside a clickable container, so the loop climbs parents
        // until one has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // contentEquals compares with the CharSequence, which may be styled, without converting
        // it; the search is depth-first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null means no TextView in this subtree shows the text.
        return null;
    }
}
