/*
 * Holds client-wide device and build settings in mutable public static fields that other code
 * fills in, and exposes app-level values that are read from the client config held by
 * ClientRegistry. Nothing from the config is cached here, so each getter reflects the registry's
 * config at the moment of the call.
 */
package com.lorvavik.client;

import com.lorvavik.client.core.ClientRegistry;
import com.lorvavik.datamodel.enumerate.APILevel;

/**
 * This class provides client-wide general information about client platform.
 */
public class ClientInfo {
	public static String deviceId;

	public static String deviceModel;
	public static int screenWidth;
	public static int screenHeight;

	public static boolean debugMode = false;
	public static boolean logEnabled = false;
	public static boolean testMode = false;
	
	public static int osLevel;
	public static int buildNumber;

	public static int versionCode;
	public static int channelCode;
	
	public static float density;

	/**
	 * Returns the config's version string.
	 */
	public static final String getAppKey() {
		return ClientRegistry.getInstance().getClientConfig().getVersion();
	}

	/**
	 * Returns the config's host.
	 */
	public static String getAppName() {
		return ClientRegistry.getInstance().getClientConfig().getHost();
	}

	/**
	 * Returns the config's platform, the same value getUdid returns.
	 */
	public static String getAppVersion() {
		return ClientRegistry.getInstance().getClientConfig().getPlatform();		
	}

	/**
	 * Returns the config's user agent.
	 */
	public static String getAppChannel() {
		return ClientRegistry.getInstance().getClientConfig().getUserAgent();		
	}
	
	public static APILevel getApiLevel() {
		return ClientRegistry.getInstance().getClientConfig().getApiLevel();		
	}

	/**
	 * Returns the config's app key.
	 */
	public static String getAppSecret() {
		return ClientRegistry.getInstance().getClientConfig().getAppKey();
	}

	/**
	 * Returns the config's secret.
	 */
	public static String getAppPackage() {
		return ClientRegistry.getInstance().getClientConfig().getSecret();
	}	

	public static String getUdid() {
		return ClientRegistry.getInstance().getClientConfig().getPlatform();
	}

	public static String getNetworkType() {
		return ClientRegistry.getInstance().getClientConfig().getNetworkType();
	}
}
