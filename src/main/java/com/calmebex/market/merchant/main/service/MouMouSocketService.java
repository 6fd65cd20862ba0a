/*
 * Android service that keeps the socket connection alive with a repeating alarm. onCreate
 * schedules the alarm only when Initializer reports a registered factory, and otherwise stops
 * itself. Each alarm delivers a start intent whose type extra routes to sendPing, which pings,
 * logs, or reports a lost network through MoumouFacade. onDestroy cancels the alarm and shuts the
 * executor down.
 */
package com.calmebex.market.merchant.main.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.selnedor.android.core.Initializer;
import com.selnedor.android.network.NetworkMonitor;
import com.calmebex.market.merchant.main.MoumouFacade;
import com.lorvavik.util.SocketLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MouMouSocketService extends Service
{
	
	public class ServiceHolder
	{
		final MouMouSocketService service;

		public ServiceHolder(MouMouSocketService service)
		{
			this.service = service;
		}
	}
	
	public class ServiceCounter
	{
		final MouMouSocketService service;
		
		public ServiceCounter(MouMouSocketService service)
		{
			this.service=service;
			this.count=0;
		}
		
		public int count;
	}

	public class LocalBinder extends Binder {

		
	}
	
	private ExecutorService executor;
	/**
	 * Returned by every onBind call; the binder carries no methods.
	 */
	private LocalBinder binder=new LocalBinder();
	private ServiceHolder serviceHolder;
	private ServiceCounter counter;

	public MouMouSocketService()
	{
		Log.e("xixi3", "MouMouSocketService construct");
		executor = Executors.newSingleThreadExecutor();
		serviceHolder = new ServiceHolder(this);
		counter = new ServiceCounter(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

        if (Initializer.isFactoryRegistered()) {
    		SocketLog.info("---------------system event:service on create");
    		// heartbeat every two minutes
    		MouMouSocketService.schedulePing(this, 120000L);
        } else {
    		SocketLog.info("---------------system event:service on create: stopping self");
            this.stopSelf();
        }

	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId)
	{
		// A null intent or a missing factory skips the dispatch and falls back to Service's
		// default start mode.
		if (intent==null || !Initializer.isFactoryRegistered())
			return super.onStartCommand(intent, flags, startId);

		int type = intent.getIntExtra("type", 0);
		switch (type)
		{
			// 256 is the type value that schedulePing puts on the alarm intent.
			case 256:
				sendPing();
				break;
			default:
				break;
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * There are three outcomes. Network up and authenticated sends a ping; network up but
	 * unauthenticated only logs; network down reports the disconnect to the facade, but only while
	 * still authenticated.
	 */
	public void sendPing() {
		if (NetworkMonitor.getInstance().isNetworkConnected()) {
	  		if (MoumouFacade.getInstance().isAuthenticated()) {
	    		SocketLog.info("Begin Sending Ping");
		  		MoumouFacade.getInstance().sendPing();
	  		} else {
	    		SocketLog.info("Discard sending Ping due to unAuthencated");
	  		}
   		} else {
    		SocketLog.info("Network is not available");
    		if (MoumouFacade.getInstance().isAuthenticated()) {
     			MoumouFacade.getInstance().onNetworkDisconnected();
    		}
		}
	}

	public static void schedulePing(Context context, long interval) {
		AlarmManager alarmManager =
				(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, MouMouSocketService.class);
		intent.putExtra("type", 256);
		// Request code 1 with FLAG_UPDATE_CURRENT makes repeated calls replace the single
		// scheduled intent instead of adding another.
		PendingIntent pi = PendingIntent.getService(
				context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Trigger time 0 is already past, so the first ping fires at once and then repeats every
        // interval milliseconds; RTC_WAKEUP wakes the device for it.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 0, interval, pi);
	}

	public static void cancelPing(Context context) {
		AlarmManager alarmManager =
				(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, MouMouSocketService.class);
		// This matches the scheduled alarm even without the type extra, because PendingIntent
		// matching ignores extras. The request code must stay 1 in both methods.
		PendingIntent pi = PendingIntent.getService(
				context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pi);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		SocketLog.info("MouMouSocketService onDestroy()...");
		cancelPing(this);
		shutdownExecutor();
	}

	@Override
	public void onRebind(Intent intent)
	{
		Log.e("xixi3", "MouMouSocketService onRebind()...");
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		Log.e("xixi3", "MouMouSocketService onUnbind()...");
		// Returning true makes the system call onRebind when a client binds again.
		return true;
	}

	private void shutdownExecutor()
	{
		Log.e("xixi3", "MouMouSocketService stop()...");
		executor.shutdown();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}

}
