/*
 * Exercises the message center against seed data in StubStore. It covers type order and the unread
 * badge on the tab, paging of one type's messages, a message page opened with the login cookie,
 * and a notification setting that is saved and read back. main() logs in only if the launcher does
 * not already show the main screen, since methods of the class share the logged-in user. The
 * helpers read the texts of the rows shown, click rows through the adapter and drag a list to its
 * end. The lists fill asynchronously, so each check waits through AppHarness.waitFor.
 */
package com.calmebex.market.merchant.msgweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.center.activity.MessageNotifySettingDetailActivity;
import com.calmebex.market.merchant.function.center.activity.SettingActivity;
import com.calmebex.market.merchant.function.center.view.SwitchButton;
import com.calmebex.market.merchant.function.message_center.activity.MsgNotifyDetailListActivity;
import com.calmebex.market.merchant.html5.activity.DeskToH5Activity;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.ui.MainActivity;
import com.lorvavik.client.CurrentUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stub.StubServers;
import stub.StubStore;

/** The message center tab, a type's paged list of messages, a message's page and the notification settings. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void typesComeStickyFirstAndShowingTheTabAgainReloadsTheBadge() throws Exception {
        Activity main = main();
        ListView types = messageTab(main);
        // seed.json: Business (sticky), Goods, Refunds (sticky); sticky first, server order kept within each group.
        assertTrue(AppHarness.waitFor(() -> column(types, R.id.msg_notify_set_title_tv).size() == 3));
        // Business and Refunds are sticky and lead in server order; Goods follows.
        assertEquals(Arrays.asList("Business", "Refunds", "Goods"), column(types, R.id.msg_notify_set_title_tv));

        // The type ms0002 is then expected to show 7 in row 2, the Goods row.
        StubStore.setUnread("ms0002", 7);
        // The expected badge is the sum of unreadNum over all types after the change, so it covers
        // the new 7 and every other seeded count.
        int unread = StubStore.messageTypes().stream().mapToInt(t -> ((Number) t.get("unreadNum")).intValue()).sum();
        main.findViewById(R.id.tab_home).performClick();
        AppHarness.settle(200);
        // Leaving the tab and showing it again is what must reload the counts.
        main.findViewById(R.id.tab_message).performClick();
        TextView badge = (TextView) main.findViewById(R.id.tab_message).findViewById(R.id.msg_count_tv);
        assertTrue(AppHarness.waitFor(() -> String.valueOf(unread).equals(badge.getText().toString())
                && "7".equals(column(types, R.id.msg_notify_count_tv).get(2))));
    }

    @Test
    public void aListOf45LoadsInThreePagesAndStops() throws Exception {
        // Counts the requests already recorded, so only this test's requests are read below.
        int before = StubStore.requests().size();
        Activity list = businessList();
        ListView rows = (ListView) list.findViewById(R.id.menu_list);
        // The list shows 20 rows, then 40, then 45; after each count is reached a drag asks for
        // the next page, and the footer row is left out of the count.
        for (int loaded : new int[]{20, 40, 45}) {
            assertTrue(AppHarness.waitFor(() -> rows.getCount() - rows.getFooterViewsCount() == loaded));
            dragToEnd(rows);
        }
        // After the short third page, the footer shows the no-more-data text.
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(list).contains("没有更多数据了")));
        // One more drag after the end; the request list below shows whether it sent anything.
        dragToEnd(rows);
        AppHarness.settle(300);
        List<String> pages = new ArrayList<>();
        for (Map<String, Object> r : StubStore.requests().subList(before, StubStore.requests().size())) {
            if (r.get("path").toString().startsWith("/info/getMessageListByCode/")) {
                // Takes pageIndex from the JSON body with a regex and pairs it with the stub's
                // errorCode, so a body holding "pageIndex":3 answered with 0 becomes "3:0".
                pages.add(r.get("body").toString().replaceAll(".*\"pageIndex\":(\\d+).*", "$1") + ":" + r.get("errorCode"));
            }
        }
        // Three drags ask for pages 2, 3 and 4, and page 4 is answered with 2004; the extra drag
        // after the end text adds no fifth entry.
        assertEquals(Arrays.asList("1:0", "2:0", "3:0", "4:2004"), pages);
        // The failed fourth page adds no rows.
        assertEquals(45, rows.getCount() - rows.getFooterViewsCount());
    }

    @Test
    public void aMessageOpensItsPageWithTheLoginCookie() throws Exception {
        Activity list = businessList();
        ListView rows = (ListView) list.findViewById(R.id.menu_list);
        // More than one child means at least one message row besides the footer.
        assertTrue(AppHarness.waitFor(() -> rows.getChildCount() > 1));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity page = AppHarness.follow(list);
        assertTrue(page instanceof DeskToH5Activity);
        // The stored url starts with a slash, dropped because baseUrl already ends with one.
        String url = StubServers.baseUrl() + StubStore.messages("ms0001").get(0).get("url").toString().substring(1);
        // The page receives the absolute URL in its "content" extra.
        assertEquals(url, page.getIntent().getStringExtra("content"));
        // The page loads once info/isHavePermission allows the message type's code.
        ViewGroup frame = (ViewGroup) page.findViewById(R.id.webViewFrame);
        // The WebView is added to the frame only after the permission answer.
        assertTrue(AppHarness.waitFor(() -> frame.getChildCount() > 0));
        assertEquals(url, shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());
        // The cookie for that URL carries the current user's token.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("AUTH_TOKEN=" + CurrentUser.getInstance().getToken()));
    }

    @Test
    public void aToggledSettingIsSavedAndReadBack() throws Exception {
        // Called only to make sure a user is logged in.
        main();
        Activity settings = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // Row 0 of settings opens the list of message types.
        clickRow((ListView) settings.findViewById(R.id.menu_list), 0);
        Activity types = AppHarness.follow(settings);
        ListView typeRows = (ListView) types.findViewById(R.id.menu_list);
        assertTrue(AppHarness.waitFor(() -> typeRows.getChildCount() == 3));
        // The stored value before toggling; "1" counts as on.
        boolean night = "1".equals(nightMode());

        clickRow(typeRows, 0);
        Activity detail = AppHarness.follow(types);
        assertTrue(detail instanceof MessageNotifySettingDetailActivity);
        SwitchButton toggle = nightModeSwitch(detail);
        // The switch shows the stored state when the detail opens.
        assertEquals(night, toggle.isOpen());
        long down = SystemClock.uptimeMillis();
        // The switch is driven by raw touch events: a down and an up 50 ms apart at (5, 5) make a
        // tap.
        toggle.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // The stub must receive the flipped value.
        assertTrue(AppHarness.waitFor(() -> (night ? "0" : "1").equals(nightMode())));
        // Finishing the detail lets the next follow take a fresh detail screen from the same type
        // list.
        detail.finish();

        clickRow(typeRows, 0);
        // The reopened detail reads back the saved value.
        assertEquals(!night, nightModeSwitch(AppHarness.follow(types)).isOpen());
    }

    /** The main screen after login (methods of a class share the logged-in user, so the launcher may skip the login). */
    static Activity main() throws Exception {
        Activity screen = AppHarness.launch();
        // Logs in only if the launcher did not already show the main screen.
        return screen instanceof MainActivity ? screen : AppHarness.login(screen, "merchant_a", "a123456");
    }

    /** Opens the message center tab and returns its list of types. */
    private static ListView messageTab(Activity main) {
        main.findViewById(R.id.tab_message).performClick();
        AppHarness.settle(200);
        // Tag "tab2" is the message center fragment, as in MainScreenTest's tab order.
        return (ListView) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("tab2")
                .getView().findViewById(R.id.menu_list);
    }

    /** The Business type's message list, opened from the message center tab. */
    private static Activity businessList() throws Exception {
        Activity main = main();
        ListView types = messageTab(main);
        // The Business row's position is looked up, not fixed, since it depends on the sticky
        // order.
        assertTrue(AppHarness.waitFor(() -> column(types, R.id.msg_notify_set_title_tv).contains("Business")));
        clickRow(types, column(types, R.id.msg_notify_set_title_tv).indexOf("Business"));
        Activity list = AppHarness.follow(main);
        assertTrue(list instanceof MsgNotifyDetailListActivity);
        return list;
    }

    private static String nightMode() {
        // Scans ms0001's setting_difference for the entry with code s0103 and returns its value as
        // text, or null if there is none.
        for (Object item : (List<?>) StubStore.messageSettings("ms0001").get("setting_difference")) {
            if ("s0103".equals(((Map<?, ?>) item).get("code"))) {
                return String.valueOf(((Map<?, ?>) item).get("value"));
            }
        }
        return null;
    }

    /** The switch of the "Night mode" row (the first different setting) once the settings are shown. */
    private static SwitchButton nightModeSwitch(Activity detail) {
        ListView rows = (ListView) detail.findViewById(R.id.menu_list);
        // rows is also checked for null in case the list is not yet found.
        assertTrue(AppHarness.waitFor(() -> rows != null && column(rows, R.id.center_setting_item_title).contains("Night mode")));
        int row = column(rows, R.id.center_setting_item_title).indexOf("Night mode");
        // The position from column is counted among rows that carry a title; adding the header
        // count maps it back to a child of the list.
        return (SwitchButton) rows.getChildAt(row + rows.getHeaderViewsCount()).findViewById(R.id.center_setting_item_switch);
    }

    /** The texts of view id in the list's rows shown, top to bottom. */
    private static List<String> column(ListView list, int id) {
        // Only rows now laid out are read, so rows scrolled out of view are missing; children
        // without a TextView of that id, such as footers, are skipped.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    private static void clickRow(ListView list, int position) {
        // The row view is built through the adapter, so the click works even for a position not
        // laid out; the position is passed as the id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A finger drags the list up to its end and rests before lifting, as a user pulls up for more. */
    private static void dragToEnd(ListView list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // Starts 10 px above the list's bottom edge, in the middle across.
        float y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Forty moves, each 200 px higher and 10 ms later, so the finger is 8000 px up after 400
        // ms.
        for (int i = 1; i <= 40; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 200, 0));
        }
        // The last move is at 1000 ms, a 600 ms rest; the lift comes 100 ms later at the same
        // point.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - 8000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - 8000, 0));
    }
}
