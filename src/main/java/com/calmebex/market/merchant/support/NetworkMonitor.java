/*
 * A process-wide singleton that registers a single connectivity receiver. The receiver is kept, so
 * calls to register after the first do nothing.
 */
package com.calmebex.market.merchant.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetworkMonitor {
	private BroadcastReceiver receiver;
	static final NetworkMonitor instance = new NetworkMonitor();

	public static NetworkMonitor getInstance() {
		return instance;
	}

	public void register(Context context) {
		if (receiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			receiver = new NetworkChangeReceiver(this);
			// The registration is tied to the Context that is passed in.
			context.registerReceiver(receiver, filter);
		}
	}
}
