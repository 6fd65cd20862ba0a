/*
 * StageFourRunnable hands this to StateNotifier; execute casts its argument to StateListener, so
 * any other type throws ClassCastException, then calls onEthernetConnected.
 */
package com.selnedor.android.network;

import com.lorvavik.event.StateListener;
import com.lorvavik.util.ValueCallback;

class StageFourCallback implements ValueCallback
{
	final StageFourRunnable runnable;
	
	StageFourCallback(StageFourRunnable runnable)
	{
		this.runnable =	runnable;
	}

	@Override
	public void execute(Object listener)
	{
		handleStageFour( (StateListener)listener );
	}

	public void handleStageFour(StateListener listener)
	{
		listener.onEthernetConnected();
	}

}
