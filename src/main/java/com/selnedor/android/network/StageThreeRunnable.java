/*
 * NetworkMonitor.scheduleTask(3) posts this with a 500 ms delay; when run, it passes a new
 * StageThreeCallback to StateNotifier.notifyListeners.
 */
package com.selnedor.android.network;

import com.lorvavik.event.StateNotifier;

class StageThreeRunnable implements Runnable
{
	final NetworkMonitor monitor;
	
	StageThreeRunnable(NetworkMonitor monitor)
	{
		this.monitor = monitor;
	}

	@Override
	public void run()
	{
		StateNotifier.getInstance().notifyListeners(new StageThreeCallback(this));
	}
	
}
