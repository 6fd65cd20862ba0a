/*
 * Stand-in for the Pgyer SDK's com.pgyersdk.update.PgyUpdateManager, written for this project (not
 * the vendor's code). Only the two calls the app makes; no server is asked, so there is never an
 * update to offer.
 */
package com.pgyersdk.update;

import android.app.Activity;

public class PgyUpdateManager {

    public static void register(Activity activity) {
    }

    public static void unregister() {
    }
}
