/*
 * Runs TaskExecutor work on the Android main thread through MainThreadHandler. execute is a
 * zero-delay post, so the action runs on a later turn of the main loop and never inline.
 */
package com.selnedor.android.core;

import com.lorvavik.client.task.TaskExecutor;

final class HandlerExecutor implements TaskExecutor {

	@Override
	public void execute(Runnable action) {
		MainThreadHandler.postDelayed(action, 0L);
	}

	@Override
	public void executeDelayed(Runnable action, long delayMillis) {
		MainThreadHandler.postDelayed(action, delayMillis);
	}

	@Override
	public void cancel(Runnable action) {
		MainThreadHandler.cancel(action);
	}

}
