package com.calmebex.market.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.login.activity.LoginActivity;
import com.calmebex.market.merchant.testing.AppHarness;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stub.StubServers;

/**
 * The start command (README): the app as Android starts it, its Application from the manifest and then the
 * launcher activity, against the replacement servers. Prints the texts on the screen and writes a PNG of it.
 * -Dlogin=user:password logs in on the login screen first; -Dscreenshot=FILE names the PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void servers() throws Exception {
        StubServers.start();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = AppHarness.follow(AppHarness.start(launch));
        String login = System.getProperty("login");
        if (login != null && screen instanceof LoginActivity) {
            String[] parts = login.split(":", 2);
            ((EditText) screen.findViewById(R.id.username_inputView).findViewById(R.id.input_et)).setText(parts[0]);
            ((EditText) screen.findViewById(R.id.password_inputView).findViewById(R.id.input_et)).setText(parts[1]);
            screen.findViewById(R.id.login_BT).performClick();
            final Activity loginScreen = screen;
            AppHarness.waitFor(() -> Shadows.shadowOf(loginScreen).peekNextStartedActivity() != null);
            Activity next = AppHarness.follow(loginScreen);
            screen = next != null ? next : loginScreen;
        }
        AppHarness.settle(Long.getLong("settle", 3000));
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppHarness.texts(screen)) {
            System.out.println("  " + text);
        }
        File png = new File(System.getProperty("screenshot", "target/screen.png"));
        AppHarness.screenshot(screen, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
