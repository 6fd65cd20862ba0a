package com.selnedor.android.library.worker;

class LoopRunnable implements Runnable
{
	final LoopWorker loopWorker;
	
	LoopRunnable(LoopWorker loopWorker)
	{
		this.loopWorker = loopWorker;
	}
	
	@Override
	public void run()
	{
		// Runs doWork once at start and again after each signal. Every pass ends with a 10 ms
		// pause.
		while (!loopWorker.stopped)
		{
			try
			{
				loopWorker.doWork();
				loopWorker.signalQueue.take();
			}
			catch (InterruptedException e)
			{
				// the sleep below gets rid of the interrupted signal
			}
			finally
			{
				try
				{
					Thread.sleep(10);
				}
				catch (InterruptedException e1)
				{
					// who cares
				}
			}
		}
	}
	
}
