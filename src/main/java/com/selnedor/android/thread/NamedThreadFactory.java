/*
 * Creates threads named with the prefix, a dash and a number taken from an AtomicLong that grows
 * by one per thread; passing one counter to several factories makes them share a single sequence.
 */
package com.selnedor.android.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 
 * @ClassName: NamedThreadFactory 
 * @Description: 命名线程工厂 
 */
public class NamedThreadFactory implements ThreadFactory {
	private final AtomicLong counter;
	private final String namePrefix;

	/**
	 * @param namePrefix
	 *            新建线程名称前缀
	 */
	public NamedThreadFactory(String namePrefix) {
		this(namePrefix, new AtomicLong());
	}

	/**
	 * @param namePrefix
	 *            新建线程名称前缀(给后缀加序号)
	 * @param counter
	 *            新建线程名称后缀序号
	 */
	public NamedThreadFactory(String namePrefix, AtomicLong counter) {
		this.namePrefix = namePrefix;
		this.counter = counter;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		// With prefix "io" and a fresh counter, the threads are named "io-0", "io-1", and so on.
		return new Thread(runnable, namePrefix + "-" + counter.getAndIncrement());
	}
}
