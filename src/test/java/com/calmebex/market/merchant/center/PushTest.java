/*
 * Covers push handling in the logged-in app. After the main screen is reached, the client id the
 * app holds must show up in the stub store under user 10001. A delivered payload carrying a url
 * must make PushActivity start the web page with that url.
 */
package com.calmebex.market.merchant.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calmebex.market.merchant.function.login.activity.PushActivity;
import com.calmebex.market.merchant.html5.activity.MerWebViewActivity;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.testing.CenterSupport;
import com.calmebex.market.merchant.ui.MainActivity;
import com.igexin.sdk.PushManager;
import com.lorvavik.client.CurrentUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stub.StubServers;
import stub.StubStore;

/** The push client id reaches the server after login; a push while logged in opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void clientIdReachesServerAfterLogin() throws Exception {
        CenterSupport.main();
        String cid = CurrentUser.getInstance().getClientID();
        // A null id would fail here with a NullPointerException rather than an assertion; a
        // present id must be 32 characters long.
        assertEquals(32, cid.length());
        // The id is polled rather than checked once, since it may reach the store after main()
        // returns.
        assertTrue(AppHarness.waitFor(() -> cid.equals(StubStore.cid("10001"))));
    }

    @Test
    public void payloadWhileLoggedInOpensItsUrl() throws Exception {
        assertTrue(CenterSupport.main() instanceof MainActivity);
        String url = StubServers.baseUrl() + "static/h5/orders.html";
        // The payload is a JSON object with a single url field pointing at a page on the stub
        // server.
        PushManager.deliverPayload(RuntimeEnvironment.getApplication(),
                ("{\"url\":\"" + url + "\"}").getBytes(StandardCharsets.UTF_8), "task-2");

        // The main screen is in front: PushActivity routes the payload straight to its page.
        AppHarness.start(CenterSupport.started(PushActivity.class));
        Intent page = CenterSupport.started(MerWebViewActivity.class);
        assertNotNull(page);
        // The web page must receive the url unchanged in its "content" extra.
        assertEquals(url, page.getStringExtra("content"));
    }
}
