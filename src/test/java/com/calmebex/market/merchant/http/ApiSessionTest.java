/*
 * Drives the app's MoumouFacade requests against stub servers that are started once for the whole
 * class. Every request goes through the private call helper. It gives the facade a listener that
 * records the response in an AtomicReference, then polls with AppHarness.waitFor until the
 * response arrives. Tests that need a session call login first, which signs merchant_a in. The
 * issued token is then checked in CurrentUser, in the cached global data and in the stub store's
 * request log. The revoked-token test also launches the UI, so the logout dialog and the move to
 * the login screen can be seen.
 */
package com.calmebex.market.merchant.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.calmebex.market.merchant.function.login.activity.LoginActivity;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.ui.MainActivity;
import com.lorvavik.cache.CacheManager;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.datamodel.request.RequestData;
import com.lorvavik.datamodel.response.ResponseData;
import com.lorvavik.event.ResponseListener;
import com.talnelor.moumou.datamodel.http.bean.MessageSettingItemInfo;
import com.talnelor.moumou.datamodel.http.bean.MessageSettingsByCodeBean;
import com.talnelor.moumou.datamodel.http.request.LoginRequestData;
import com.talnelor.moumou.datamodel.http.request.MessageCenterRequestData;
import com.talnelor.moumou.datamodel.http.request.SaveMessageSettingsRequestData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import stub.StubServers;
import stub.StubStore;

/** The app's own request path (MoumouFacade protocols) against the replacement HTTP API server. */
@RunWith(RobolectricTestRunner.class)
public class ApiSessionTest {

    /**
     * Runs once before any test in the class, so the servers and the strict system property stay
     * in effect for all three tests.
     */
    @BeforeClass
    public static void servers() {
        StubServers.start();
        // the server refuses requests whose paramsMD5 does not sign their data
        System.setProperty("stub.md5.strict", "true");
    }

    @Test
    public void wrongPasswordReportsServerErrorThenLoginStoresToken() {
        // A rejected login still completes through the listener; the failure comes back as a
        // ResponseData carrying the server's code and description.
        ResponseData wrong = call(l -> MoumouFacade.getInstance().login(
                new LoginRequestData("merchant_a", "wrong", null, true), l));
        assertEquals(1001, wrong.getErrorCode());
        // The description is compared exactly, so the stub server's message text must match
        // character for character.
        assertEquals("用户名或密码错误", wrong.getErrorDesc());

        ResponseData ok = call(l -> MoumouFacade.getInstance().login(
                new LoginRequestData("merchant_a", "a123456", null, true), l));
        assertTrue(ok.isOperationSuccessful());
        // The token is looked up under uid 10001, the uid that merchant_a maps to, as the next
        // assertions confirm through CurrentUser.
        String token = StubStore.tokenOf("10001");
        assertNotNull(token);
        assertTrue(CurrentUser.getInstance().isLoggedIn());
        assertEquals("10001", CurrentUser.getInstance().getUid());
        assertEquals(token, CurrentUser.getInstance().getToken());
        // kept for the next start
        assertEquals(token, CacheManager.getInstance().getGlobalData().getToken());
        // later calls carry it
        assertTrue(call(l -> MoumouFacade.getInstance().fetchStoreList(new RequestData(), l)).isOperationSuccessful());
        // The request log must hold at least one call to the store-settings path that carried the
        // issued token. This shows that fetchStoreList sent the token it had stored.
        assertTrue(StubStore.requests().stream().anyMatch(r ->
                "/info/getStoreModelSetting/a100".equals(r.get("path")) && token.equals(r.get("token"))));
    }

    @Test
    public void savedMessageSettingIsReadBack() {
        login();
        // The body is cast to MessageSettingsByCodeBean, so any other body type fails here with a
        // ClassCastException.
        MessageSettingsByCodeBean before = (MessageSettingsByCodeBean) call(l -> MoumouFacade.getInstance()
                .fetchMessageCenterDetail(new MessageCenterRequestData("ms0001"), l)).getBody();
        // Only the first entry of setting_difference is used; an empty list would make this line
        // throw.
        MessageSettingItemInfo night = before.getSetting_difference().get(0);
        // Flipping "1" to "0" and anything else to "1" makes the saved value always differ from
        // the current one. For example, a stored "0" becomes "1", so the read-back proves the save
        // took effect whatever state came before.
        String flipped = "1".equals(night.getValue()) ? "0" : "1";
        night.setValue(flipped);
        ArrayList<MessageSettingItemInfo> setting = new ArrayList<>();
        // Only the changed item is sent, yet the read-back still expects that item at index 0 with
        // the same code.
        setting.add(night);
        assertTrue(call(l -> MoumouFacade.getInstance()
                .saveMessageSettings(new SaveMessageSettingsRequestData("ms0001", setting), l)).isOperationSuccessful());

        MessageSettingsByCodeBean after = (MessageSettingsByCodeBean) call(l -> MoumouFacade.getInstance()
                .fetchMessageCenterDetail(new MessageCenterRequestData("ms0001"), l)).getBody();
        assertEquals(night.getCode(), after.getSetting_difference().get(0).getCode());
        assertEquals(flipped, after.getSetting_difference().get(0).getValue());
    }

    @Test
    public void revokedTokenLogsOutAndAsksToLogInAgain() throws Exception {
        login();
        // The session from login() is already stored, so starting the app is expected to land
        // directly on MainActivity.
        Activity main = AppHarness.launch();
        assertTrue(main instanceof MainActivity);
        // The token is revoked at the stub store only. The client still believes it is logged in,
        // so the next request is the first to fail.
        StubStore.revokeToken(CurrentUser.getInstance().getToken());

        ResponseData expired = call(l -> MoumouFacade.getInstance().fetchStoreList(new RequestData(), l));
        // 2001 is the code the server answers with for the revoked token. The app logs out
        // asynchronously in response, so the next line polls instead of checking once.
        assertEquals(2001, expired.getErrorCode());
        assertTrue(AppHarness.waitFor(() -> !CurrentUser.getInstance().isLoggedIn()));
        // The dialog is read only after the logout has been seen, so the latest alert is the one
        // raised by that logout.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("登录已失效，请重新登录", shadowOf(dialog).getMessage().toString());
        // its only button leaves for the login screen
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click starts the login screen asynchronously; settling first lets that start run
        // before follow resolves which activity is now in front.
        AppHarness.settle(100);
        assertTrue(AppHarness.follow(main) instanceof LoginActivity);
    }

    /**
     * Shared sign-in for the tests that need a token; the test fails here if the server rejects
     * the credentials.
     */
    private static void login() {
        assertTrue(call(l -> MoumouFacade.getInstance().login(
                new LoginRequestData("merchant_a", "a123456", null, true), l)).isOperationSuccessful());
    }

    /** Sends one request through the app and waits for its callback. */
    private static ResponseData call(Consumer<ResponseListener> request) {
        // An AtomicReference lets the value written by the callback be seen by the polling loop,
        // whichever thread the callback runs on.
        AtomicReference<ResponseData> result = new AtomicReference<>();
        // The method reference result::set serves as the ResponseListener, so whatever response
        // the request delivers is stored directly.
        request.accept(result::set);
        // If waitFor gives up before a response arrives, the assertion fails instead of returning
        // null to the caller.
        assertTrue(AppHarness.waitFor(() -> result.get() != null));
        return result.get();
    }
}
