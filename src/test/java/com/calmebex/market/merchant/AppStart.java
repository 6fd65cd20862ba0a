package com.calmebex.market.merchant;

import android.app.Activity;

import com.calmebex.market.merchant.function.login.activity.LoginActivity;
import com.calmebex.market.merchant.testing.AppHarness;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        Activity screen = AppHarness.launch();
        String login = System.getProperty("login");
        if (login != null && screen instanceof LoginActivity) {
            String[] parts = login.split(":", 2);
            Activity next = AppHarness.login(screen, parts[0], parts[1]);
            screen = next != null ? next : screen;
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
