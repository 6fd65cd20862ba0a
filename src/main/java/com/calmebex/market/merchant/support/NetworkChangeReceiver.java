/*
 * Handles connectivity broadcasts and turns the active network into a code for the library
 * NetworkMonitor's scheduleTask. No usable network gives 1, Wi-Fi gives 2, mobile gives 3 and
 * Ethernet gives 4. Any other type schedules nothing.
 */
package com.calmebex.market.merchant.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkChangeReceiver extends BroadcastReceiver {
	final NetworkMonitor monitor;

	NetworkChangeReceiver(NetworkMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isAvailable()) {
				String name = netInfo.getTypeName();
				if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					// The name is fully qualified because this package has its own NetworkMonitor.
					// The call goes to the library singleton, not to the monitor field.
					com.selnedor.android.network.NetworkMonitor.getInstance().scheduleTask(2);
				} else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
					com.selnedor.android.network.NetworkMonitor.getInstance().scheduleTask(4);
				} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					com.selnedor.android.network.NetworkMonitor.getInstance().scheduleTask(3);
				}
			} else {
				com.selnedor.android.network.NetworkMonitor.getInstance().scheduleTask(1);
			}
		}
	}
}
