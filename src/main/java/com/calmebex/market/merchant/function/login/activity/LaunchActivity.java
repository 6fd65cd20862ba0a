package com.calmebex.market.merchant.function.login.activity;

import android.app.Activity;
import android.os.Bundle;

import com.selnedor.android.thread.ThreadPoolManager;
import com.calmebex.market.merchant.ui.MainActivity;
import com.lorvavik.client.CurrentUser;

/**
 * The launcher. It marks the launch for the socket gate (LaunchCallback, flag 2), then opens the
 * main screen for a user restored from storage, or the login screen, and finishes.
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThreadPoolManager.getInstance().execute(new LaunchCallback(this));
        if (CurrentUser.getInstance().isLoggedIn()) {
            MainActivity.launch(this, 0);
        } else {
            LoginActivity.startLogin(this);
        }
        finish();
    }
}
