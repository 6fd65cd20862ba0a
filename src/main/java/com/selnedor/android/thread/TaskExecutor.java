/*
 * Runs submitted work on a cached thread pool, which creates threads on demand and reuses idle
 * ones; every thread is made by the inner factory at minimum priority.
 */
package com.selnedor.android.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class TaskExecutor {
	private ExecutorService executor = Executors.newCachedThreadPool(new LowPriorityThreadFactory());

	public Future submit(Runnable runnable) {
		return executor.submit(runnable);
	}

	public ExecutorService getExecutor() {
		return executor;
	}

	/**
	 * This is a non-static inner class, so it can only be constructed through a TaskExecutor
	 * instance.
	 */
	public class LowPriorityThreadFactory implements ThreadFactory {

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r);
			t.setPriority(Thread.MIN_PRIORITY);
			return t;
		}

	}

}
