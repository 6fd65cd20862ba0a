/*
 * StageThreeRunnable hands this to StateNotifier; execute casts its argument to StateListener, so
 * any other type throws ClassCastException, then calls onMobileConnected.
 */
package com.selnedor.android.network;

import com.lorvavik.event.StateListener;
import com.lorvavik.util.ValueCallback;

class StageThreeCallback implements ValueCallback
{
	final StageThreeRunnable runnable;
	
	StageThreeCallback(StageThreeRunnable runnable)
	{
		this.runnable = runnable;
	}
	
	@Override
	public void execute(Object listener)
	{
		handleStageThree( (StateListener) listener );
	}

	public void handleStageThree(StateListener listener)
	{
		listener.onMobileConnected();
	}
	
}
