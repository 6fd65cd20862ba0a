/*
 * Supplies device and app details to the client library through ClientConfig. Four getters cache a
 * computed string in a field and rebuild it only while that field is null or empty. The others
 * compute a value on each call, return a fixed value, or return their input.
 */
package com.selnedor.android.core;

import android.os.Build;
import android.webkit.WebView;

import com.selnedor.android.util.AppContext;
import com.selnedor.android.util.Utils.DeviceIdentity;
import com.selnedor.android.util.Utils.DisplayUtil;
import com.lorvavik.client.core.ClientConfig;
import com.lorvavik.datamodel.enumerate.APILevel;
import com.lorvavik.util.StringUtil;

public class DeviceInfoProvider implements ClientConfig {

	private String resolution;
	private String userAgent;
	private String sessionId;
	private String deviceId;

	@Override
	public String getHost() {
		return DisplayUtil.getVersionName(AppContext.getContext());
	}

	@Override
	public String getVersion() {
		// Screen width and height joined with an x: 1080 and 1920 give 1080x1920.
		if (StringUtil.isNullOrEmpty((Object) resolution)) {
			resolution = DisplayUtil.getScreenWidth(AppContext.getContext()) + "x"
					+ DisplayUtil.getScreenHeight(AppContext.getContext());
		}
		return resolution;
	}

	@Override
	public String getPlatform() {
		if (StringUtil.isNullOrEmpty((Object) deviceId)) {
			deviceId = DeviceIdentity.getDeviceId2();
		}
		return deviceId;
	}

	@Override
	public String getUserAgent() {
		return DeviceIdentity.getUserAgent();
	}

	@Override
	public String buildUrl(String url) {
		return url;
	}

	@Override
	public String getLocale() {
		if (StringUtil.isNullOrEmpty((Object) userAgent)) {
			// Builds a throwaway WebView just to read its default user-agent string, so this runs
			// once per instance unless that string comes back empty.
			WebView webview = new WebView(AppContext.getContext());
			userAgent = webview.getSettings().getUserAgentString();
		}
		return userAgent;
	}

	@Override
	public String getDeviceId() {
		if (StringUtil.isNullOrEmpty((Object) sessionId)) {
			// The platform string followed by the current time in milliseconds, so abc at 1000 ms
			// gives abc1000. Once set, it stays fixed for the life of this object.
			sessionId = getPlatform() + System.currentTimeMillis();
		}
		return sessionId;
	}

	@Override
	public APILevel getApiLevel() {
		return APILevel.ONLINE;

	}

	@Override
	public String getAppKey() {
		return Build.VERSION.RELEASE;
	}

	@Override
	public String getSecret() {
		return null;
	}

	@Override
	public String getNetworkType() {
		return DeviceIdentity.getNetworkType();
	}
}
