package com.calmebex.market.merchant.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.calmebex.market.merchant.function.login.activity.LoginActivity;
import com.calmebex.market.merchant.function.login.activity.PushActivity;
import com.calmebex.market.merchant.html5.activity.MerWebViewActivity;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.testing.CenterSupport;
import com.calmebex.market.merchant.ui.MainActivity;
import com.igexin.sdk.PushManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stub.StubServers;

/** A push that comes while nobody is logged in opens the login screen with it; after login its page opens. */
@RunWith(RobolectricTestRunner.class)
public class PushLoggedOutTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void payloadWhileLoggedOutOpensLoginCarryingIt() throws Exception {
        assertTrue(AppHarness.launch() instanceof LoginActivity);
        String url = StubServers.baseUrl() + "static/h5/orders.html";
        String payload = "{\"url\":\"" + url + "\"}";
        PushManager.deliverPayload(RuntimeEnvironment.getApplication(), payload.getBytes(StandardCharsets.UTF_8), "task-1");

        // No main screen in front: the main screen is brought up with the payload and hands it to PushActivity.
        AppHarness.start(CenterSupport.started(MainActivity.class));
        AppHarness.start(CenterSupport.started(PushActivity.class));
        Intent login = CenterSupport.started(LoginActivity.class);
        assertNotNull(login);
        assertEquals(payload, login.getStringExtra("pushData"));

        // After login the payload goes on to its page.
        AppHarness.login(AppHarness.start(login), "merchant_a", "a123456");
        AppHarness.start(CenterSupport.started(PushActivity.class));
        Intent page = CenterSupport.started(MerWebViewActivity.class);
        assertNotNull(page);
        assertEquals(url, page.getStringExtra("content"));
    }
}
