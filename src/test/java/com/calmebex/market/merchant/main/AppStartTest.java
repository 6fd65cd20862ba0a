/*
 * Cold start with nobody logged in: checks that the manifest's application class is
 * BaseApplication and that the launcher shows LoginActivity. Both fields must be empty, the login
 * button disabled and the forgot-password link present.
 */
package com.calmebex.market.merchant.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.activity.LoginActivity;
import com.calmebex.market.merchant.function.login.view.InputView;
import com.calmebex.market.merchant.testing.AppHarness;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServers;

/** The app starts from its manifest; with nobody logged in the launcher opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void coldStartWithoutUserShowsLogin() throws Exception {
        // Robolectric builds the application from the manifest, so this confirms the declared
        // application class is the one in use.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        Activity screen = AppHarness.launch();
        assertTrue(screen instanceof LoginActivity);
        InputView user = (InputView) screen.findViewById(R.id.username_inputView);
        InputView password = (InputView) screen.findViewById(R.id.password_inputView);
        Button login = (Button) screen.findViewById(R.id.login_BT);
        // InputView.getText returns the inner field's text, which is empty on a cold start.
        assertEquals("", user.getText());
        assertEquals("", password.getText());
        // The login button waits for both fields.
        assertFalse(login.isEnabled());
        // The forgot-password link must be among the screen's texts.
        assertTrue(AppHarness.texts(screen).contains("忘记密码？"));
    }
}
