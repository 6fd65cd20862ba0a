/*
 * Wires the Android implementations into the client library, then fills ClientInfo with device
 * figures. initialize makes every registration before it calls ClientInitializer.initialize and
 * loads the stored account, and it sets the ClientInfo fields last. The scheduler and database
 * factory are installed only when none is present, while the other registrations replace whatever
 * ClientRegistry held.
 */
package com.selnedor.android.core;

import android.os.Build;

import com.selnedor.android.codec.PayloadDecoder;
import com.selnedor.android.codec.StringDecoder;
import com.selnedor.android.json.JsonFactory;
import com.selnedor.android.logging.AndroidLogger;
import com.selnedor.android.request.ConnectivityListener;
import com.selnedor.android.request.RequestExecutor;
import com.selnedor.android.service.ServiceFactory;
import com.selnedor.android.util.AppContext;
import com.selnedor.android.util.Utils.DisplayUtil;
import com.lorvavik.client.ClientInfo;
import com.lorvavik.client.ClientInitializer;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.client.core.ClientRegistry;
import com.lorvavik.client.core.DatabaseManager;
import com.lorvavik.client.task.TaskDispatcher;

public class Initializer {

	public static void initialize() {

		registerFactory();
		registerForegroundListener();
		registerConnectivityListener();
		registerStatsCollector();
		registerDeviceCollector();
		registerErrorReporter();
		registerDeviceInfo();
		registerScheduler();
		registerEventTracker();

		ClientInitializer.initialize();
		CurrentUser.getInstance().loadAccountFromStore();
		// versionCode gets the screen density in dpi, deviceId gets the model string, and
		// deviceModel gets the SDK level as decimal text.
		ClientInfo.versionCode = AppContext.getContext().getResources()
				.getDisplayMetrics().densityDpi;
		ClientInfo.density = DisplayUtil.getDensity(AppContext.getContext());
		ClientInfo.deviceId = Build.MODEL;
		ClientInfo.deviceModel = String.format("%d", Build.VERSION.SDK_INT);

		ClientInfo.screenWidth = DisplayUtil.getScreenWidth(AppContext.getContext());
		// density must be set before these two divisions, and each result is cast to int: a
		// 1080-pixel width at density 3 gives 360.
		ClientInfo.buildNumber = (int) (ClientInfo.screenWidth / ClientInfo.density);
		ClientInfo.screenHeight = DisplayUtil.getScreenHeight(AppContext.getContext());
		ClientInfo.channelCode = (int) (ClientInfo.screenHeight / ClientInfo.density);

	}

	/**
	 * Installs HandlerExecutor only while TaskDispatcher.isReady() is false, so repeat calls keep
	 * the executor already set.
	 */
	protected static void registerScheduler() {
		if (!TaskDispatcher.isReady()) {
			TaskDispatcher.setExecutor(new HandlerExecutor());
		}
	}

	/**
	 * Same guard as the scheduler: a ServiceFactory is set only while DatabaseManager has no
	 * factory.
	 */
	protected static void registerFactory() {
		if (!DatabaseManager.hasFactory()) {
			DatabaseManager.setFactory(new ServiceFactory());
		}
	}

	protected static void registerForegroundListener() {
		ClientRegistry.getInstance().setRequestSender(new RequestExecutor());
	}

	protected static void registerConnectivityListener() {
		ClientRegistry.getInstance().setConnectivityListener(new ConnectivityListener());
	}

	protected static void registerStatsCollector() {
		ClientRegistry.getInstance().setStringDecoder(new StringDecoder());
	}

	private static void registerDeviceCollector() {
		ClientRegistry.getInstance().setPayloadDecoder(new PayloadDecoder());
	}

	protected static void registerErrorReporter() {
		ClientRegistry.getInstance().setJsonConverter(new JsonFactory());
	}

	protected static void registerDeviceInfo() {
		ClientRegistry.getInstance().setClientConfig(new DeviceInfoProvider());
	}

	private static void registerEventTracker() {
		ClientRegistry.getInstance().setLogger(new AndroidLogger());
	}

	public static boolean isFactoryRegistered() {
		return DatabaseManager.hasFactory();
	}
}
