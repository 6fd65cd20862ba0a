/*
 * Walks the account tab's settings screen and the hidden debug page it leads to. The first test
 * logs in, opens settings from the account tab's first row, and clicks the first three rows in
 * turn, each time following the activity that settings started; the last one must be a web page at
 * the server's about address. The second test holds the third row for 2.9 s, which must open
 * nothing, then for a full 3 s, which must finish settings and open PushTestActivity. That page's
 * first two rows open the email screen and a version page.
 */
package com.calmebex.market.merchant.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.center.activity.AboutSecondPageActivity;
import com.calmebex.market.merchant.function.center.activity.EmailActivity;
import com.calmebex.market.merchant.function.center.activity.MessageNotifySettingActivity;
import com.calmebex.market.merchant.function.center.activity.PushTestActivity;
import com.calmebex.market.merchant.function.center.activity.SettingActivity;
import com.calmebex.market.merchant.function.chatroom.activity.ChatSetingActivity;
import com.calmebex.market.merchant.html5.activity.MerWebViewActivity;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.testing.CenterSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

import stub.StubServers;

/** The account tab opens the settings, whose rows open their screens; holding 关于 opens the debug page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void accountTabSettingsOpenEachTarget() throws Exception {
        Activity main = AppHarness.login(AppHarness.launch(), "merchant_a", "a123456");
        main.findViewById(R.id.tab_account).performClick();
        // Gives the fragment transaction time to attach the tab, since its view is looked up by
        // tag right after.
        AppHarness.settle(200);
        // The account fragment is found under the tag "tab3"; a wrong tag would return null and
        // throw a NullPointerException here.
        View account = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("tab3").getView();
        CenterSupport.clickRow((ListView) account.findViewById(R.id.menu_list), 0);
        Activity settings = AppHarness.follow(main);
        assertTrue(settings instanceof SettingActivity);
        // The screen's texts must include all three row titles and the version label.
        assertTrue(AppHarness.texts(settings).containsAll(Arrays.asList("消息通知设置", "客服聊天设置", "关于", "V1.0.2")));

        ListView menu = (ListView) settings.findViewById(R.id.menu_list);
        // Row i must open targets[i]: row 0 opens notification settings, row 1 opens chat
        // settings, and row 2 opens the about web page.
        Class<?>[] targets = {MessageNotifySettingActivity.class, ChatSetingActivity.class, MerWebViewActivity.class};
        // Declared outside the loop so that the last screen opened, the about page, can be checked
        // after the loop ends.
        Activity target = null;
        for (int i = 0; i < targets.length; i++) {
            CenterSupport.clickRow(menu, i);
            target = AppHarness.follow(settings);
            assertTrue(targets[i].getSimpleName(), targets[i].isInstance(target));
        }
        // The about row opens the server's about page.
        assertEquals(StubServers.baseUrl() + "common/static/html/about.html", target.getIntent().getStringExtra("content"));
    }

    @Test
    public void holdingAboutOpensPushTestPageWithItsTargets() throws Exception {
        Activity settings = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        ListView menu = (ListView) settings.findViewById(R.id.menu_list);
        // Child 2 is the third visible row, the about row, which is the one the long press
        // targets.
        View about = menu.getChildAt(2);
        // The touch lands at the row's centre in the list's coordinates; for example, a row at
        // y=200 with a height of 100 is pressed at y=250.
        float x = about.getX() + about.getWidth() / 2f;
        float y = about.getY() + about.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Released before 3 s: nothing opens.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2900));
        menu.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The clock moves another 3 s after the release, so a timer still running from the down
        // event would fire here, and settings must stay open.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        AppHarness.settle(100);
        assertFalse(settings.isFinishing());

        down = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The press is held for exactly 3 s: the threshold is reached with the finger still down,
        // so no UP event is sent.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        // The settings screen finishes itself as it opens the debug page.
        assertTrue(AppHarness.waitFor(() -> settings.isFinishing()));
        Activity debug = AppHarness.follow(settings);
        assertTrue(debug instanceof PushTestActivity);

        ListView rows = (ListView) debug.findViewById(R.id.menu_list);
        CenterSupport.clickRow(rows, 0);
        assertTrue(AppHarness.follow(debug) instanceof EmailActivity);
        CenterSupport.clickRow(rows, 1);
        Activity aboutPage = AppHarness.follow(debug);
        assertTrue(aboutPage instanceof AboutSecondPageActivity);
        // The version text is only known to start with "V"; the list of texts serves as the
        // failure message.
        assertTrue(AppHarness.texts(aboutPage).toString(), AppHarness.texts(aboutPage).stream().anyMatch(t -> t.startsWith("V")));
    }
}
