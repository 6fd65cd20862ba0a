/*
 * Logs in and checks the main screen: tab labels filled from the server, each of the four tabs
 * showing its own fragment, and a second launch going straight to MainActivity. Tab index i, the
 * click id, the fragment class and the tag "tab" + i are kept in step by two parallel arrays.
 */
package com.calmebex.market.merchant.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.customerservice.AccountFragment;
import com.calmebex.market.merchant.customerservice.CustomerServiceFragment;
import com.calmebex.market.merchant.customerservice.HomeFragment;
import com.calmebex.market.merchant.customerservice.MessageCenterFragment;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.ui.MainActivity;
import com.lorvavik.client.CurrentUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServers;

/** After login the main screen has four tabs named by the server; a logged-in user starts on it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void loginOpensMainWithServerTabsAndRestartSkipsLogin() throws Exception {
        // MainScreen and the other tests share the merchant_a / a123456 account from the stub
        // seed.
        Activity main = AppHarness.login(AppHarness.launch(), "merchant_a", "a123456");
        assertTrue(main instanceof MainActivity);
        assertTrue(CurrentUser.getInstance().isLoggedIn());
        // The bar's names come from info/getBottomBarInfo once its icons are loaded.
        assertTrue(AppHarness.waitFor(() -> "店铺".equals(tabText(main, R.id.tab_home))));
        assertEquals("消息中心", tabText(main, R.id.tab_message));

        // Parallel to ids below; position i must match the fragment tag "tab" + i, so the order
        // home, customer service, message, account cannot change on its own.
        Class<?>[] tabs = {HomeFragment.class, CustomerServiceFragment.class, MessageCenterFragment.class, AccountFragment.class};
        int[] ids = {R.id.tab_home, R.id.tab_customer_service, R.id.tab_message, R.id.tab_account};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // Gives the fragment transaction time to run before the manager is asked.
            AppHarness.settle(200);
            Fragment shown = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("tab" + i);
            assertNotNull(shown);
            assertTrue(tabs[i].isInstance(shown));
            // isVisible also fails for a fragment that is added but hidden, so this catches a tab
            // that did not switch.
            assertTrue(shown.isVisible());
        }

        // The user stays logged in: the launcher now goes straight to the main screen.
        assertTrue(AppHarness.launch() instanceof MainActivity);
    }

    private static String tabText(Activity main, int id) {
        // Each tab is a compound view whose label is its child with id textview.
        return ((TextView) main.findViewById(id).findViewById(R.id.textview)).getText().toString();
    }
}
