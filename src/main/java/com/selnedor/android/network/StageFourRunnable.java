/*
 * NetworkMonitor.scheduleTask(4) posts this with a 500 ms delay; when run, it passes a new
 * StageFourCallback to StateNotifier.notifyListeners.
 */
package com.selnedor.android.network;

import com.lorvavik.event.StateNotifier;

class StageFourRunnable implements Runnable
{
	final NetworkMonitor monitor;
	
	StageFourRunnable(NetworkMonitor monitor)
	{
		this.monitor = monitor;
	}
	
	@Override
	public void run()
	{
		StateNotifier.getInstance().notifyListeners(new StageFourCallback(this));
	}
}
