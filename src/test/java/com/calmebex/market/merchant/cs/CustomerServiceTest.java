/*
 * Drives the customer-service tab of a logged-in app against the stub servers. It checks what
 * reaches the server and the screen: presence chosen from the status popup, order and unread
 * counts of recent conversations, contact groups with online counts, and online search by part of
 * a name. openTab is the shared entry point, also used by ChatSettingsTest. It waits until the
 * app's IM status, the server-side presence and a visible recent-contacts page all agree.
 * chatStarted checks the intent that opening a conversation produces, and a per-instance counter
 * fed by Robolectric's media player records beeps.
 */
package com.calmebex.market.merchant.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.db.privatechat.ChatManager;
import com.calmebex.market.merchant.function.chatroom.activity.PrivateChatActivity;
import com.calmebex.market.merchant.function.customer_service.activity.SearchOnlineActivity;
import com.calmebex.market.merchant.function.customer_service.b.RecentContactsFragment;
import com.calmebex.market.merchant.function.login.activity.LoginActivity;
import com.calmebex.market.merchant.socket.MoumouStatus;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.resource.ResourceIds;
import com.selnedor.android.library.util.DensityUtil;
import com.selnedor.android.library.view.NavButton;
import com.selnedor.android.library.view.NavigationBar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stub.StubServers;
import stub.StubStore;

/** The customer-service tab (own status, recent conversations, contacts, online search, opening a chat). */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    /**
     * One count per created MediaPlayer, read as one notification beep.
     */
    private final AtomicInteger beeps = new AtomicInteger();

    @Before
    public void beep() {
        // A message arriving plays R.raw.beep; Robolectric's player needs to be told what the file holds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Each new player raises this instance's counter, so beep counts start from zero in every
        // test method.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beeps.incrementAndGet());
    }

    /**
     * Logs merchant_a in (once per process), opens the customer-service tab and waits until the IM channel is online
     * and the conversation page is shown (it takes in events only then).
     */
    static Fragment openTab() throws Exception {
        // launch may already return the main screen when an earlier test in the process logged in;
        // only the login screen needs credentials.
        Activity main = AppHarness.launch();
        if (main instanceof LoginActivity) {
            main = AppHarness.login(main, "merchant_a", "a123456");
        }
        main.findViewById(R.id.tab_customer_service).performClick();
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        // Three conditions must hold together: the app's status is Online, the stub's presence for
        // 10001 is ONLINE, and a visible RecentContactsFragment is among tab1's child fragments.
        assertTrue(AppHarness.waitFor(() -> MoumouStatus.getInstance().getStatus() == MoumouStatus.Status.Online
                && StubStore.ONLINE.equals(StubStore.presence("10001")) && fragments.findFragmentByTag("tab1") != null
                && fragments.findFragmentByTag("tab1").getChildFragmentManager().getFragments().stream()
                        .anyMatch(page -> page instanceof RecentContactsFragment && ((RecentContactsFragment) page).isVisibleToUser())));
        return fragments.findFragmentByTag("tab1");
    }

    /** The chat screen was started for userId. */
    static void chatStarted(Activity from, String userId) {
        // getNextStartedActivity consumes the intent, so each call checks one start; the userid
        // extra names the peer.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PrivateChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(userId, intent.getStringExtra("userid"));
    }

    @Test
    public void statusChosenInPopupReachesServerAndIcon() throws Exception {
        Fragment tab = openTab();
        View statusButton = ((ViewGroup) tab.getView().findViewById(ResourceIds.Id.llLeftContainer)).getChildAt(0);
        // Pass row clicks popup item (row + 1) % 3, so items 1, 2 and 0 are clicked in turn. The
        // expected presence and icon are hang-up, then offline, then online. The arrays pair with
        // the pass, not with the popup item.
        String[] sent = {StubStore.HANGUP, StubStore.OFFLINE, StubStore.ONLINE};
        int[] icons = {R.drawable.icon_hang, R.drawable.icon_offline, R.drawable.icon_online};
        for (int row = 0; row < 3; row++) {
            statusButton.performClick();
            // The popup is fetched again on each pass because each click on the status button
            // opens it anew.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            ((ListView) popup.getContentView()).performItemClick(null, (row + 1) % 3, 0);
            String expected = sent[row];
            // The expected presence is also the assertion message, naming the state that failed to
            // reach the server.
            assertTrue(expected, AppHarness.waitFor(() -> expected.equals(StubStore.presence("10001"))));
            int icon = icons[row];
            // The icon is identified by the resource id its drawable was created from.
            assertTrue(AppHarness.waitFor(() -> icon == shadowOf(((NavButton) statusButton)
                    .getImageView().getDrawable()).getCreatedFromResId()));
            // Choosing an item must also close the popup.
            assertFalse(popup.isShowing());
        }
    }

    @Test
    public void arrivingMessageListsItsConversationFirstWithUnreadCount() throws Exception {
        Fragment tab = openTab();
        ListView list = (ListView) tab.getView().findViewById(R.id.recentcontactlist);
        StubStore.storeChatMessage("20002", "10001", "Need size M", null);
        // Waiting until 20002's message is stored keeps the two arrivals in a known order.
        assertTrue(AppHarness.waitFor(() -> ChatManager.getInstance().getChatTable("20002").findLatest() != null));
        AppHarness.settle(1100); // send times are whole seconds
        // This message carries a later send time, so its conversation must be listed first.
        StubStore.storeChatMessage("20001", "10001", "Still there?", null);
        // Two conversations appear in the adapter, one per sender.
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getCount() == 2));
        AppHarness.settle(200);
        List<String> texts = AppHarness.texts(tab.getActivity());
        int li = texts.indexOf("Li Lei");
        // texts follow view order. The newer conversation's name must come before the older one's,
        // with its unread count just before the name and its last message two entries after it.
        assertTrue(texts.toString(), li > 0 && li < texts.indexOf("Han Meimei"));
        assertEquals("1", texts.get(li - 1));
        assertEquals("Still there?", texts.get(li + 2));

        // Position 0 is the newest conversation, so the chat opens for 20001.
        list.performItemClick(null, 0, 0);
        chatStarted(tab.getActivity(), "20001");
        // Each message beeped (and the player is not used after the test).
        assertTrue(AppHarness.waitFor(() -> beeps.get() == 2));
    }

    @Test
    public void contactsShowServerGroupsAndTappedContactOpensChat() throws Exception {
        Fragment tab = openTab();
        tab.getView().getRootView().findViewById(R.id.btnContact).performClick();
        ExpandableListView contacts = (ExpandableListView) tab.getView().findViewById(R.id.contacts);
        // The two groups come from the server; the settle lets their header counts render.
        assertTrue(AppHarness.waitFor(() -> contacts.getExpandableListAdapter().getGroupCount() == 2));
        AppHarness.settle(300);
        List<String> texts = AppHarness.texts(tab.getActivity());
        // Each group header shows its name and an online/total count: 0/1 and 0/3 while nobody is
        // online.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Merchants", "0/1", "Customers", "0/3")));
        // A customer coming online is pushed over IM and counted in its group.
        StubStore.setPresence("20003", StubStore.ONLINE);
        // Setting 20003 online only at the stub must raise the customer count to 1/3 without any
        // user action.
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(tab.getActivity()).contains("1/3")));

        // Flat position 1 is the second group's header; clicking it must expand that group.
        contacts.performItemClick(null, 1, 0);
        assertTrue(contacts.isGroupExpanded(1));
        // Flat position 3 follows the two headers at 0 and 1, which makes it the second child of
        // the expanded customer group; that child must be 20002.
        contacts.performItemClick(null, 3, 0);
        chatStarted(tab.getActivity(), "20002");
    }

    @Test
    public void onlineSearchFindsByPartOfNameAndShowsHintWhenNothingMatches() throws Exception {
        Fragment tab = openTab();
        tab.getView().findViewById(R.id.rl_search_layout).performClick();
        Activity search = AppHarness.follow(tab.getActivity());
        assertTrue(search instanceof SearchOnlineActivity);
        ListView results = (ListView) search.findViewById(R.id.search_results);
        EditText input = (EditText) search.findViewById(R.id.search_et_input);

        // Opening sends the empty text: every contact of merchant_a.
        assertTrue(AppHarness.waitFor(() -> results.getAdapter().getCount() == 4));
        // The field spans the bar from the back button to the right side, less its own 12dp margin.
        NavigationBar bar = ((SearchOnlineActivity) search).getNavigationBar();
        // For example, a 360 px bar with a 48 px back container and 12dp at density 1 leaves the
        // field 300 px wide.
        assertTrue(AppHarness.waitFor(() -> input.getWidth() == bar.getWidth() - bar.getLeftContainer().getWidth() - DensityUtil.dpToPx(12)));
        // The mixed-case fragment must match exactly one contact.
        input.setText("wAn");
        assertTrue(AppHarness.waitFor(() -> results.getAdapter().getCount() == 1));
        assertTrue(AppHarness.texts(search).contains("Wang Fang"));

        input.setText("nobody");
        assertTrue(AppHarness.waitFor(() -> results.getAdapter().getCount() == 0));
        // A search with no matches shows the empty-result hint.
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_search_result).getVisibility());

        input.setText("Li");
        assertTrue(AppHarness.waitFor(() -> results.getAdapter().getCount() == 1));
        // A later search that matches hides the hint again.
        assertEquals(View.GONE, search.findViewById(R.id.no_search_result).getVisibility());
        results.performItemClick(null, 0, 0);
        chatStarted(search, "20001");
        // Choosing a result opens the chat and also finishes the search screen.
        assertTrue(search.isFinishing());
    }
}
