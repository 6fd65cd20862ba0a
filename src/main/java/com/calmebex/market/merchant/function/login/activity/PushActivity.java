/*
 * Screen with no layout that routes a push payload and then closes. It submits a PushCallback
 * built on this activity to the thread pool, then reads the "pushPayload" extra. If no user is
 * logged in, the payload goes to LoginActivity. Otherwise the "url" value of the JSON payload is
 * passed to MerWebViewClient's URL handling, the message count is requested and the listener is
 * reset.
 */
package com.calmebex.market.merchant.function.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selnedor.android.thread.ThreadPoolManager;
import com.calmebex.market.merchant.html5.jsbridge.MerWebViewClient;
import com.calmebex.market.merchant.listener.ExtendedListenerImpl;
import com.calmebex.market.merchant.support.LogUtil;
import com.calmebex.market.merchant.ui.MainActivity;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.org.json.me.JSONException;
import com.lorvavik.util.JsonUtil;
import com.lorvavik.util.StringUtil;

public class PushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThreadPoolManager.getInstance().submit(new PushCallback(PushActivity.this));
        handlePushIntent(getIntent());
    }

    private void handlePushIntent(Intent intent) {
        String pushData = intent.getStringExtra("pushPayload");

        LogUtil.debug("isLogin::" + CurrentUser.getInstance().isLoggedIn() + ",pushData::" + pushData);
        if (!CurrentUser.getInstance().isLoggedIn()) {
            // Login is started with CLEAR_TASK, and the payload travels along as its "pushData"
            // extra.
            LoginActivity.startLoginWithPushData(this, pushData);
        } else {
            // An empty payload skips the URL step, but the message count and reset below still
            // run.
            if (!StringUtil.isNullOrEmpty((Object) pushData)) {
                try {
                    MerWebViewClient webViewClint = new MerWebViewClient(this, null);
                    // The web view argument is null; the URL is the "url" entry read from the
                    // payload JSON.
                    webViewClint.shouldOverrideUrlLoading(null, JsonUtil.parseObject(pushData).a("url"));
                } catch (JSONException e) {
                    // A payload that is not valid JSON is only printed, and the steps after the
                    // try block still run.
                    e.printStackTrace();
                }
            }
            MainActivity.requestMessageCount();
            ExtendedListenerImpl.getInstance().onReset();
        }
        // finish runs on every path, so this screen never stays on the stack.
        finish();
    }
}
