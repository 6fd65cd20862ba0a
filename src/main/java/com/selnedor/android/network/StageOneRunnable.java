/*
 * NetworkMonitor.scheduleTask(1) posts this with a 500 ms delay; when run, it passes a new
 * StageOneCallback to StateNotifier.notifyListeners.
 */
package com.selnedor.android.network;

import com.lorvavik.event.StateNotifier;

class StageOneRunnable implements Runnable
{
	final NetworkMonitor monitor;
	
	StageOneRunnable(NetworkMonitor monitor)
	{
		this.monitor = monitor;
	}

	@Override
	public void run()
	{
		 StateNotifier.getInstance().notifyListeners(new StageOneCallback(this));
	}
	
}
