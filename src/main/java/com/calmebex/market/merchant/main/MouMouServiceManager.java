/*
 * Eager singleton that starts the socket service and binds a caller's connection to it. It also
 * keeps the LocalBinder the caller passes back through setBinder.
 */
package com.calmebex.market.merchant.main;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.calmebex.market.merchant.main.service.MouMouSocketService;

public class MouMouServiceManager {
	private static final MouMouServiceManager instance;
	private MouMouSocketService.LocalBinder binder;
	private static android.support.v4.content.LocalBroadcastManager broadcastManager;

	static {
		instance = new MouMouServiceManager();
	}

	public static MouMouServiceManager getInstance() {
		return instance;
	}

	public void startAndBind(Context context, ServiceConnection connection) {
		broadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance(context);

		Intent intent = new Intent(context, MouMouSocketService.class);
		// Starting the service before binding keeps it running after every connection unbinds;
		// BIND_AUTO_CREATE creates the service when no instance exists yet.
		context.startService(intent);
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	public void setBinder(MouMouSocketService.LocalBinder binder) {
		this.binder = binder;
	}
}
