/*
 * Wraps a Job so that any Throwable it throws, errors included, is printed and passed to
 * FatalLog.fatal instead of escaping run.
 */
package com.selnedor.android.thread;

import com.lorvavik.util.FatalLog;
import com.lorvavik.util.Job;

/**
 *异常日志收集类
 */
class SafeRunnable implements Runnable {
	final ThreadPoolManager outer;
	final Job task;

	SafeRunnable(ThreadPoolManager outer, Job task) {
		this.outer = outer;
		this.task = task;
	}

	@Override
	public void run() {
		try {
			task.run();
		} catch (Throwable e) {
			e.printStackTrace();
			FatalLog.fatal(e);
		}
	}

}
