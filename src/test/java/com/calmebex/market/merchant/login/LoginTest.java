/*
 * Checks the login screen's guards and its success path. The button enables only once both fields
 * are filled, an offline tap shows the disconnect hint, and a wrong password leaves the screen
 * open with an error toast. A correct login opens MainActivity, finishes the login screen, makes
 * the stub-issued token the current user's and brings the IM presence online. The final count of
 * two login requests proves the offline tap sent nothing.
 */
package com.calmebex.market.merchant.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.ui.MainActivity;
import com.lorvavik.client.CurrentUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.StubServers;
import stub.StubStore;

/** Logging in on the login screen; offline and wrong-password attempts keep the user there. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void offlineOrWrongPasswordStaysThenRightOneOpensMainWithSession() throws Exception {
        Activity login = AppHarness.launch();
        ((EditText) login.findViewById(R.id.username_inputView).findViewById(R.id.input_et)).setText("merchant_a");
        // Only the username is set so far, so the button must still be disabled.
        assertFalse(login.findViewById(R.id.login_BT).isEnabled());
        ((EditText) login.findViewById(R.id.password_inputView).findViewById(R.id.input_et)).setText("a123456");
        assertTrue(login.findViewById(R.id.login_BT).isEnabled());

        // Offline: the hint, and nothing goes out (only the two logins below reach the server).
        ConnectivityManager net = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back after the offline tap.
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network the app treats the device as offline.
        shadowOf(net).setActiveNetworkInfo(null);
        login.findViewById(R.id.login_BT).performClick();
        assertEquals(login.getString(R.string.net_disconnected_hint), ShadowToast.getTextOfLatestToast());
        shadowOf(net).setActiveNetworkInfo(online);

        // A wrong password opens no main screen, so login yields null.
        assertNull(AppHarness.login(login, "merchant_a", "wrong1"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // The login screen must stay open after the failure.
        assertFalse(login.isFinishing());

        assertTrue(AppHarness.login(login, "merchant_a", "a123456") instanceof MainActivity);
        assertTrue(login.isFinishing());
        // The token the stub issued for uid 10001 must be the one the app now holds.
        assertEquals(StubStore.tokenOf("10001"), CurrentUser.getInstance().getToken());
        // The IM socket signs in with that token.
        assertTrue(AppHarness.waitFor(() -> StubStore.ONLINE.equals(StubStore.presence("10001"))));
        // Exactly the wrong and the right login reached the login path; a third request would mean
        // the offline tap went out.
        assertEquals(2, StubStore.requests().stream().filter(r -> "/info/login/a100".equals(r.get("path"))).count());
    }
}
