package com.selnedor.android.library.util;

import android.content.res.Resources;

/**
 * Context-free dp to pixel conversion with the system display density. Safe in static
 * initializers, before any Context exists. The four names are the spellings callers use.
 */
public class DensityUtil {

    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel, e.g. 50 dp at density 2.75 gives 138.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(int dp) {
        return dpToPx(dp);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(int dp) {
        return dpToPx(dp);
    }
}
