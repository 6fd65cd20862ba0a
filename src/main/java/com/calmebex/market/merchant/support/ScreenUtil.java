/*
 * Reads screen metrics: the width in pixels from the default display, and the status bar height
 * from an internal Android dimension resource located by reflection.
 */
package com.calmebex.market.merchant.support;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {

	/**
	 * 获取屏幕的宽度（以像素为单位）
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// The width reflects the default display's current metrics, so it changes with
		// orientation.
		return metrics.widthPixels;
	}

	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		// Stays -1 if the reflective lookup or the resource lookup throws anything.
		int result = -1;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			// The field holds a resource ID; it is converted through toString and parseInt before
			// it is resolved to pixels.
			int height = Integer.parseInt(clazz
					.getField("status_bar_height").get(object).toString());
			result = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
