/*
 * NetworkMonitor.scheduleTask(2) posts this with a 500 ms delay; when run, it passes a new
 * StageTwoCallback to StateNotifier.notifyListeners.
 */
package com.selnedor.android.network;

import com.lorvavik.event.StateNotifier;

class StageTwoRunnable implements Runnable
{
	final NetworkMonitor monitor;
	
	StageTwoRunnable(NetworkMonitor monitor)
	{
		this.monitor = monitor;
	}
	
	@Override
	public void run()
	{
		StateNotifier.getInstance().notifyListeners(new StageTwoCallback(this));
	}

}
