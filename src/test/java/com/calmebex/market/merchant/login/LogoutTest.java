/*
 * Logs merchant_a in, gives it a chat through a stub message, then logs out from settings and
 * checks what follows. The stub no longer knows the token, the user is logged out and the IM
 * presence goes offline. The login screen comes back filled with the account and lists it in its
 * history. A second account then logs in on the same device and must see none of merchant_a's
 * chats.
 */
package com.calmebex.market.merchant.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.db.privatechat.ChatManager;
import com.calmebex.market.merchant.function.login.activity.LoginActivity;
import com.calmebex.market.merchant.function.login.view.InputView;
import com.calmebex.market.merchant.testing.AppHarness;
import com.lorvavik.client.CurrentUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stub.StubServers;
import stub.StubStore;

/** Logging out from the account tab's settings. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void exitInSettingsRevokesTokenAndReturnsToLoginWithTheAccount() throws Exception {
        Activity main = AppHarness.login(AppHarness.launch(), "merchant_a", "a123456");
        // Kept so the stub can be asked after logout whether this token is still known.
        String token = CurrentUser.getInstance().getToken();
        // The IM socket must be online before a message can reach the device.
        assertTrue(AppHarness.waitFor(() -> StubStore.ONLINE.equals(StubStore.presence("10001"))));
        // A customer's message (it beeps) gives merchant_a a chat on this device.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // From sender 20001 to 10001, merchant_a's uid, pushed through the stub.
        StubStore.storeChatMessage("20001", "10001", "Hello", null);
        // Waits until the message has reached the device and its sender appears among the chat
        // users.
        assertTrue(AppHarness.waitFor(() -> ChatManager.getInstance().getChatUsers().contains("20001")));
        main.findViewById(R.id.tab_account).performClick();
        // Gives the tab switch time to show the account fragment and its menu.
        AppHarness.settle(200);
        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        // Row 0 of the account menu opens settings.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Activity settings = AppHarness.follow(main);

        settings.findViewById(R.id.exit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("安全退出当前账号？", shadowOf(confirm).getMessage().toString());
        // Confirming the dialog starts the logout; the test then waits for the next screen to
        // start.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null));
        Activity login = AppHarness.follow(settings);
        assertTrue(login instanceof LoginActivity);
        assertFalse(CurrentUser.getInstance().isLoggedIn());
        // The stub has dropped the old token, so the server side of the session is ended too.
        assertFalse(StubStore.isKnownToken(token));
        // The IM session goes offline; the login screen offers the account again, filled in and in its history list.
        assertTrue(AppHarness.waitFor(() -> StubStore.OFFLINE.equals(StubStore.presence("10001"))));
        InputView user = (InputView) login.findViewById(R.id.username_inputView);
        assertEquals("merchant_a", user.getText());
        // The field is cleared first, so picking from the history must fill it again rather than
        // leave old text.
        user.getmInputET().setText("");
        // The right icon opens the history list.
        user.getmRightIV().performClick();
        AppHarness.settle(200);
        ListView history = (ListView) login.findViewById(R.id.history_account_list);
        history.performItemClick(history.getChildAt(0), 0, 0);
        assertEquals("merchant_a", user.getText());

        // Another account of this device, whose uid 1000 begins merchant_a's, lists none of merchant_a's chats.
        AppHarness.login(login, "merchant_c", "c123456");
        assertTrue(CurrentUser.getInstance().isLoggedIn());
        // Must be empty even though 1000 is a prefix of 10001, so chats are not shared through a
        // uid prefix.
        assertTrue(ChatManager.getInstance().getChatUsers().isEmpty());
    }
}
