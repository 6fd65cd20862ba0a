/*
 * StageOneRunnable hands this to StateNotifier; execute casts its argument to StateListener, so
 * any other type throws ClassCastException, then calls onNetworkLost.
 */
package com.selnedor.android.network;

import com.lorvavik.event.StateListener;
import com.lorvavik.util.ValueCallback;

class StageOneCallback implements ValueCallback
{
	final StageOneRunnable runnable;
	
	StageOneCallback(StageOneRunnable runnable)
	{
		this.runnable = runnable;
	}
	
	@Override
	public void execute(Object listener)
	{
		 handleStageOne( (StateListener)listener );
	}
	
	public void handleStageOne(StateListener listener)
	{
		 listener.onNetworkLost();
	}
	
}
