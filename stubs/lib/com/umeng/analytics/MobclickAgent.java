/*
 * Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent, written for this project (not
 * the vendor's code). Only the two calls the app makes; nothing is recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
