/*
 * Tests module pages shown in DeskToH5Activity. Because Robolectric's WebView runs no page, the
 * tests call the JsBridge and the WebViewClient by hand and then read the results back from the
 * shadow WebView, the views and the CookieManager. They cover the no-permission view, the progress
 * bar, the title and right buttons set through the bridge, and the token cookie kept to the app's
 * own host. Also covered are the scan callback, deep links to tabs and logout on an invalid token.
 * ordersPage opens the allowed Orders module and waits until its WebView is in the frame; webView
 * returns that view.
 */
package com.calmebex.market.merchant.msgweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.html5.activity.DeskToH5Activity;
import com.calmebex.market.merchant.html5.jsbridge.JsBridge;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.ui.MainActivity;
import com.lorvavik.client.CurrentUser;
import com.selnedor.android.library.view.NavigationBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServers;

/**
 * Module pages in DeskToH5Activity. Robolectric's WebView loads nothing, so the tests do what the page
 * would: call the FNJSBridge methods and hand MerWebViewClient the URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void aModuleWithoutPermissionShowsTheNoAuthorityView() throws Exception {
        Activity main = MessageCenterTest.main();
        // seed.json: md0005 (Finance) has permission 0.
        DeskToH5Activity.openWithCode(main, "Finance", StubServers.baseUrl() + "static/h5/finance.html", "md0005");
        Activity page = AppHarness.follow(main);
        View noAuthority = page.findViewById(R.id.no_authority_layout_id);
        assertTrue(AppHarness.waitFor(() -> noAuthority.getVisibility() == View.VISIBLE));
        assertTrue(AppHarness.texts(page).contains("Finance"));
        // No WebView is added for a module without permission.
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.webViewFrame)).getChildCount());
    }

    @Test
    public void thePageSetsTitleAndButtonsThroughTheBridge() throws Exception {
        Activity page = ordersPage(MessageCenterTest.main());
        WebView web = webView(page);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page's cookie also carries the module code.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("codeId=md0001"));
        ProgressBar progress = (ProgressBar) page.findViewById(R.id.progress);
        // Calling the client by hand stands in for the page starting to load.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        assertTrue(AppHarness.waitFor(() -> progress.getVisibility() == View.VISIBLE));
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        // The chrome client's progress value goes straight to the bar.
        assertEquals(60, progress.getProgress());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // Once loading ends the bar is hidden as INVISIBLE, not GONE.
        assertTrue(AppHarness.waitFor(() -> progress.getVisibility() == View.INVISIBLE));

        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("FNJSBridge");
        // The bridge takes a JSON string of methodName, param and callback.
        bridge.callHandler("{\"methodName\":\"setTitle\",\"param\":\"Orders today\",\"callback\":\"titled\"}");
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(page).contains("Orders today")));
        // The callback runs as a javascript: URL; setTitle gives no result, so the argument is
        // 'null'.
        assertEquals("javascript:titled('null')", shadowOf(web).getLastLoadedUrl());

        // With a text and an icon button the title keeps to one line, between the back button and them.
        bridge.callHandler("{\"methodName\":\"setNavigationRightBtn\",\"param\":"
                + "\"[{\\\"btn_type\\\":1,\\\"btn_name\\\":\\\"Goods list\\\"},{\\\"btn_type\\\":2}]\"}");
        NavigationBar bar = ((DeskToH5Activity) page).getNavigationBar();
        // The centre container must touch the left container's right edge and the right
        // container's left edge once layout has run.
        assertTrue(AppHarness.waitFor(() -> bar.getRightContainer().getChildCount() == 2 && bar.getRightContainer().getLeft() > 0
                && bar.getCenterContainer().getLeft() == bar.getLeftContainer().getRight()
                && bar.getCenterContainer().getRight() == bar.getRightContainer().getLeft()));
        assertEquals(1, ((DeskToH5Activity) page).getNavButton().getTextView().getMaxLines());

        // A refresh button (action 2) without an action URL reloads the page.
        bridge.callHandler("{\"methodName\":\"setNavigationRightBtn\",\"param\":"
                + "\"[{\\\"btn_type\\\":1,\\\"btn_action_type\\\":2,\\\"btn_name\\\":\\\"Refresh\\\"}]\"}");
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(page).contains("Refresh")));
        ViewGroup buttons = ((DeskToH5Activity) page).getNavigationBar().getRightContainer();
        // Taken as a baseline, since earlier steps may already have reloaded.
        int reloads = shadowOf(web).getReloadInvocations();
        buttons.getChildAt(0).performClick();
        // One click means exactly one more reload.
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());

        // A text button whose action is 1 (close) ends the page.
        bridge.callHandler("{\"methodName\":\"setNavigationRightBtn\",\"param\":"
                + "\"[{\\\"btn_type\\\":1,\\\"btn_action_type\\\":1,\\\"btn_name\\\":\\\"Done\\\"}]\"}");
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(page).contains("Done")));
        buttons.getChildAt(0).performClick();
        // The close button finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theLoginTokenGoesOnlyToTheAppsOwnPages() throws Exception {
        Activity main = MessageCenterTest.main();
        String token = CurrentUser.getInstance().getToken();
        Activity page = ordersPage(main);
        WebView web = webView(page);
        String own = shadowOf(web).getLastLoadedUrl();
        // The own page's URL has the token as a cookie.
        assertTrue(CookieManager.getInstance().getCookie(own).contains("AUTH_TOKEN=" + token));
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("FNJSBridge");
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, own, null);
        // While the page on the app's host is loading, the bridge hands out the token; the
        // argument is left empty.
        assertTrue(bridge.getCookie("").contains(token));

        // A link to another host: the page there gets the token neither as a cookie nor through the bridge.
        String foreign = "http://pages.other.test/a.html";
        // False means the WebView loads the link itself.
        assertFalse(client.shouldOverrideUrlLoading(web, foreign));
        // No cookie is set for the other host.
        assertNull(CookieManager.getInstance().getCookie(foreign));
        client.onPageStarted(web, foreign, null);
        // Once a page on another host has started, the bridge returns null instead of the token.
        assertNull(bridge.getCookie(""));

        // Nor does a module page opened on another host.
        String elsewhere = "http://module.other.test/orders.html";
        // Same allowed module code, but a URL on another host.
        DeskToH5Activity.openWithCode(main, "Orders", elsewhere, "md0001");
        ViewGroup frame = (ViewGroup) AppHarness.follow(main).findViewById(R.id.webViewFrame);
        assertTrue(AppHarness.waitFor(() -> frame.getChildCount() > 0));
        // The page loads there, but no cookie is set for that host.
        assertNull(CookieManager.getInstance().getCookie(elsewhere));
    }

    @Test
    public void aScannedCodeGoesBackToThePagesCallback() throws Exception {
        Activity page = ordersPage(MessageCenterTest.main());
        WebView web = webView(page);
        ((JsBridge) shadowOf(web).getJavascriptInterface("FNJSBridge"))
                .callHandler("{\"methodName\":\"scanQRCode\",\"param\":\"\",\"callback\":\"onScan\"}");
        assertTrue(AppHarness.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null));
        // get, unlike peek, removes the intent from the queue.
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        Activity scanner = AppHarness.start(scan.intent);
        ((EditText) scanner.findViewById(R.id.capture_code_et)).setText("A'1");
        scanner.findViewById(R.id.capture_confirm_bt).performClick();
        assertTrue(scanner.isFinishing());
        // The result is handed back by hand, as Robolectric does not route it between activities.
        shadowOf(page).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertTrue(AppHarness.waitFor(() -> "javascript:onScan('A\\'1')".equals(shadowOf(web).getLastLoadedUrl())));
    }

    @Test
    public void aDeepLinkOpensItsTabAndAnUnknownIdIsIgnored() throws Exception {
        MainActivity main = (MainActivity) MessageCenterTest.main();
        Activity page = ordersPage(main);
        WebView web = webView(page);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // True means the app handles the www2mfn link itself and the WebView does not load it.
        assertTrue(client.shouldOverrideUrlLoading(web, "www2mfn://OpenPage?id=2"));
        // The deep link starts an intent, which is handed to the existing main screen as a new
        // intent.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(page).getNextStartedActivity());
        AppHarness.settle(200);
        // Page id 2 selects the customer service tab, tagged tab1.
        assertEquals(MainActivity.TAB_CUSTOMER_SERVICE, main.getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab1").isVisible());

        // An id the code does not know opens nothing; the page is not loaded either.
        assertTrue(client.shouldOverrideUrlLoading(web, "www2mfn://OpenPage?id=9"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // A toast names the missing page id and no activity starts.
        assertEquals("页面 pageId = 9 不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageReportingAnInvalidTokenLogsOutAndAsksToLogInAgain() throws Exception {
        Activity page = ordersPage(MessageCenterTest.main());
        ((JsBridge) shadowOf(webView(page)).getJavascriptInterface("FNJSBridge"))
                .callHandler("{\"methodName\":\"tokenInvalid\",\"param\":\"登录已过期\"}");
        assertTrue(AppHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // The user is already logged out by the time the dialog appears.
        assertFalse(CurrentUser.getInstance().isLoggedIn());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已过期", shadowOf(dialog).getMessage().toString());
    }

    /** The Orders module's page (md0001, allowed), opened as the home tab opens it, once its WebView is loading. */
    private static Activity ordersPage(Activity main) throws Exception {
        // Opens the module the way the home tab does, with code md0001, which the seed allows.
        DeskToH5Activity.openWithCode(main, "Orders", StubServers.baseUrl() + "static/h5/orders.html", "md0001");
        Activity page = AppHarness.follow(main);
        ViewGroup frame = (ViewGroup) page.findViewById(R.id.webViewFrame);
        // The WebView is added only after the permission answer, so the page is returned once it
        // is present.
        assertTrue(AppHarness.waitFor(() -> frame.getChildCount() > 0));
        return page;
    }

    private static WebView webView(Activity page) {
        // The page's WebView is the frame's first child.
        return (WebView) ((ViewGroup) page.findViewById(R.id.webViewFrame)).getChildAt(0);
    }
}
