/*
 * Vibrates once through the app-wide context: the pattern waits 250 ms, then vibrates for 250 ms,
 * and repeat index -1 means it does not loop.
 */
package com.calmebex.market.merchant.support;

import android.content.Context;
import android.os.Vibrator;

import com.selnedor.android.util.AppContext;

public class VibrateUtil {
	/**
	 * 震动效果
	 */
	public static void vibrate() {
		Vibrator vibrator = (Vibrator) AppContext.context.getSystemService(
				Context.VIBRATOR_SERVICE);
		long[] pattern = { 250, 250 };
		vibrator.vibrate(pattern, -1);
	}
}
