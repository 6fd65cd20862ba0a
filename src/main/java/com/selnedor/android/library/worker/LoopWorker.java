package com.selnedor.android.library.worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * This is a worker class for suspending task
 */
public abstract class LoopWorker
{
	/**
	 * With capacity 1, signals sent while one is pending are dropped, so several signals before
	 * the next take cause one extra pass.
	 */
	LinkedBlockingQueue signalQueue = new LinkedBlockingQueue(1);
	boolean stopped = false;

	public LoopWorker(ExecutorService executor)
	{
		// The loop starts here, so doWork can run before a subclass constructor has finished.
		executor.execute(new LoopRunnable(this));
	}
	
	
	/**
	 * Wakes the worker thread up so it runs its work again.
	 * 
	 * @return false if a wake-up signal is already pending
	 */
	public boolean signal()
	{
		return signalQueue.offer("@#"); // @# as magic
	}

	protected abstract void doWork();

}
