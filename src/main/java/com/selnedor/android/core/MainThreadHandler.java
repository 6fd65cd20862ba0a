/*
 * Static helpers that post, delay and cancel Runnables on one Handler bound to the main Looper.
 * The Handler is built on first use of HandlerHolder, and JVM class initialization does this only
 * once, even with concurrent first callers.
 */
package com.selnedor.android.core;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {

	public static void post(Runnable runnable) {
		getHandler().post(runnable);
	}

	public static void postDelayed(Runnable runnable, long delayMillis) {
		getHandler().postDelayed(runnable, delayMillis);
	}

	public static void cancel(Runnable runnable) {
		getHandler().removeCallbacks(runnable);
	}

	private static Handler getHandler() {
		return HandlerHolder.mainHandler;
	}

	private static class HandlerHolder {
		public static final Handler mainHandler = new Handler(
				Looper.getMainLooper());
	}

}
