/*
 * Converts dp to pixels by multiplying by screen density and adding 0.5, so a caller's int cast
 * rounds: 1.5 × 7 dp gives 10.5 + 0.5 = 11.
 */
package com.calmebex.market.merchant.support;

import android.content.Context;
import android.content.res.Resources;

public class DpUtil {

	public static float dpToPx(Context c, float dp){
		Resources r = c.getResources();
		float px = r.getDisplayMetrics().density * dp + 0.5F;
		return px;
	}
}
