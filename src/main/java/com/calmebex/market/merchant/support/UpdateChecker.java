/*
 * A singleton that enables the update SDK only when the API level is DEV or BETA. register then
 * records that the SDK is enabled and reads the stored build number. unregister calls the SDK only
 * if register enabled it.
 */
package com.calmebex.market.merchant.support;

import android.app.Activity;

import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.datamodel.enumerate.APILevel;
import com.pgyersdk.update.PgyUpdateManager;

public class UpdateChecker {

	private static final UpdateChecker instance = new UpdateChecker();

	public static UpdateChecker getInstance() {
		return instance;
	}

	/**
	 * 是否启用自动更新。
	 */
	boolean enabled = false;
	/**
	 * Stays "" unless register ran at DEV or BETA level. In that case it is read from the SDK's
	 * "pgyersdk" preferences, with "0" as the default.
	 */
	private String buildNo = "";

	public void register(Activity activity) {
		if (ApiUrls.getApiLevel() == APILevel.DEV || ApiUrls.getApiLevel() == APILevel.BETA) {
			enabled = true;
			PgyUpdateManager.register(activity);
			// 获取本地版本buildNo
			buildNo = activity.getSharedPreferences("pgyersdk", 0).getString(
					"buildNo", "0");
		}

	}

	public void unregister() {
		// This guard keeps the SDK from being unregistered when it was never registered.
		if (enabled) {
			PgyUpdateManager.unregister();
		}
	}

	public String getBuildNo() {
		return buildNo;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
