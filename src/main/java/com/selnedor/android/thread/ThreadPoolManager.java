/*
 * A singleton entry point that wraps each Job in a SafeRunnable and submits it to its own
 * TaskExecutor, so failures are logged rather than reported through the returned Future.
 */
package com.selnedor.android.thread;

import com.lorvavik.util.Job;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 线程池的管理类
 */
public class ThreadPoolManager {

	public static ThreadPoolManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * The holder class delays creating the instance until getInstance first touches it, and JVM
	 * class initialization makes that creation happen once.
	 */
	private static class SingletonHolder {
		public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
	}

	ThreadPoolManager() {
	}

	public Future execute(Job runnable) {
		SafeRunnable safeRunnable = new SafeRunnable(this, runnable);
		return threadPool.submit(safeRunnable);
	}

	public Future submit(Job runnable) {
		return execute(runnable);
	}

	public ExecutorService getExecutor() {
		return threadPool.getExecutor();
	}

	TaskExecutor threadPool = new TaskExecutor();

}
