/*
 * StageTwoRunnable hands this to StateNotifier; execute casts its argument to StateListener, so
 * any other type throws ClassCastException, then calls onWifiConnected.
 */
package com.selnedor.android.network;

import com.lorvavik.event.StateListener;
import com.lorvavik.util.ValueCallback;

class StageTwoCallback implements ValueCallback
{
	final StageTwoRunnable runnable;
	
	StageTwoCallback(StageTwoRunnable runnable)
	{
		this.runnable = runnable;
	}
	
	@Override
	public void execute(Object listener)
	{
		 handleStageTwo( (StateListener)listener );
	}

	public void handleStageTwo(StateListener listener)
	{
		 listener.onWifiConnected();
	}
	
	
}
