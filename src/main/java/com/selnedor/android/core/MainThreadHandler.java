package com.selnedor.android.core;

import android.os.Handler;
import android.os.Looper;

/**
 * All posts go to one Handler on the main looper. The holder class creates it lazily, on first
 * use.
 */
public class MainThreadHandler {

	public static void post2(Runnable hANDLER) {
		getHandler().post(hANDLER);
	}

	public static void postDelayed2(Runnable hANDLER, long timeBetween) {
		getHandler().postDelayed(hANDLER, timeBetween);
	}

	public static void post(Runnable runnable) {
		post2(runnable);
	}

	public static void postDelayed(Runnable runnable, long delayMillis) {
		postDelayed2(runnable, delayMillis);
	}

	public static void cancel(Runnable hANDLER) {
		getHandler().removeCallbacks(hANDLER);
	}

	private static Handler getHandler() {
		return HandlerHolder.mainHandler;
	}

	private static class HandlerHolder {
		public static final Handler mainHandler = new Handler(
				Looper.getMainLooper());
	}

}
