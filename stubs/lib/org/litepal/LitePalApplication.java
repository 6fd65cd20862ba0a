/*
 * Stand-in for LitePal's org.litepal.LitePalApplication, written for this project (not the vendor's
 * code). Only initialize(Context) is called by the app: it keeps the context the database is
 * opened with (see tablemanager.Connector).
 */
package org.litepal;

import android.content.Context;

public class LitePalApplication {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
