package com.selnedor.android.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selnedor.android.core.MainThreadHandler;
import com.selnedor.android.util.AppContext;

public class NetworkMonitor
{
	static NetworkMonitor instance = new NetworkMonitor();
	
	public static NetworkMonitor getInstance()
	{
		return instance;
	}
	
	private Runnable pendingTask2 = null;
	private Runnable pendingTask3 = null;
	private Runnable pendingTask1 = null;
	private Runnable pendingTask4 = null;
	
	/**
	 * Debounces per key. A new call for the same key cancels the pending task and restarts the 500
	 * ms delay, so a burst fires once, 500 ms after the last call. Keys 1 to 4 notify onNetworkLost,
	 * onWifiConnected, onMobileConnected and onEthernetConnected, and other keys are ignored.
	 */
	public void scheduleTask(int key) 
	{
		switch (key) 
		{
			case 1:
			{
				if(pendingTask1 != null)
				{
					MainThreadHandler.cancel(pendingTask1);
					pendingTask1 = null;
				}
				
				pendingTask1 = new StageOneRunnable(this);
				MainThreadHandler.postDelayed(pendingTask1, 500L);
				break;
			}
			case 2:
			{
				if(pendingTask2 != null)
				{
					MainThreadHandler.cancel(pendingTask2);
					pendingTask2 = null;
				}
				
				pendingTask2 = new StageTwoRunnable(this);
				MainThreadHandler.postDelayed(pendingTask2, 500L);		
				break;
			}
			case 3:
			{
				if(pendingTask3 != null)
				{
					MainThreadHandler.cancel(pendingTask3);
					pendingTask3 = null;
				}
				
				pendingTask3 = new StageThreeRunnable(this);
				MainThreadHandler.postDelayed(pendingTask3, 500L);
				break;
			}
			case 4:
			{
				if(pendingTask4 != null)
				{
					MainThreadHandler.cancel(pendingTask4);
					pendingTask4 = null;
				}
				
				pendingTask4 = new StageFourRunnable(this);
				
				MainThreadHandler.postDelayed(pendingTask4, 500L);
				break;
			}
		default:
			break;
		}
	}
	
	/**
	 * @return true if any network is connected or connecting
	 */
	public boolean isNetworkConnected()
	{
		Context context = AppContext.getContext();
		
		boolean result = false;
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or network list counts as not connected.
		if (connManager != null)
		{ 
			NetworkInfo[] networkInfo = connManager.getAllNetworkInfo();
			if (networkInfo != null)
			{ 
				final int count =  networkInfo.length;
			
				for (int i = 0; i < count; i++) 
				{
					// CONNECTING counts as connected, so isNetworkDisconnected is false while a
					// network is still connecting.
					if (NetworkInfo.State.CONNECTED == networkInfo[i].getState() ||
						NetworkInfo.State.CONNECTING == networkInfo[i].getState())	
					{
						result = true;
						break;
					}
				}
			}
		}
		
		return result;
	}
	
	public boolean isNetworkDisconnected()
	{
		return !isNetworkConnected();
	}
	
}
