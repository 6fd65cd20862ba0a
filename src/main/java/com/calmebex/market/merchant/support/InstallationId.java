/*
 * Resolves an ID for the device. A platform device ID is used when it looks usable. Otherwise a
 * per-installation UUID is used. That UUID is looked up in this order: memory, then the
 * "INSTALLATION" preference, then a file on external storage. If none of these has it, a new
 * random UUID is generated and written back to the file and to the preferences. Both results are
 * cached in static fields, so later calls skip the lookups.
 */
package com.calmebex.market.merchant.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.selnedor.android.util.AppContext;
import com.selnedor.android.util.Utils.DisplayUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

/**
 * 获取设备ID，如果取不到，再使用一个备用的安装ID。
 */
public class InstallationId {
	public static SharedPreferences preferences = null;
	private static String deviceId;
	private static String installationId;
	/**
	 * Resolved once, when the class loads, from the external storage root, so a later change of
	 * storage location is not picked up.
	 */
	private static final String installationFilePath = Environment
			.getExternalStorageDirectory() + "/INSTALLATION.ng";

	private static SharedPreferences getPreferences() {
		if (preferences == null) {
			// Locks on SharedPreferencesHelper.class, which is the same monitor that class uses
			// for its own lazy initialization.
			synchronized (SharedPreferencesHelper.class) {
				if (preferences == null) {
					preferences = AppContext.getContext().getSharedPreferences(
							"INSTALLATION", Context.MODE_PRIVATE);
				}
			}
		}
		return preferences;
	}

	public static String getDeviceId() {
		if (isBlank(deviceId)) {
			deviceId = DisplayUtil.getDeviceId();
			// A value of 14 characters or fewer is rejected, as are null and one fixed value. For
			// example, a 14-digit ID falls back to the installation ID.
			if (deviceId == null || deviceId.length() <= 14
					|| deviceId.equals("9774d56d682e549c")) {
				deviceId = getCachedInstallationId();
			}
		}
		return deviceId;
	}

	private static String getCachedInstallationId() {
		if (isBlank(installationId)) {
			installationId = loadOrCreateInstallationId();
		}
		return installationId;
	}

	/**
	 * Synchronized so that a caller waiting here reads the preference the earlier caller
	 * committed, instead of generating a second UUID.
	 */
	private synchronized static String loadOrCreateInstallationId() {
		String resultUUID = getPreferences().getString("INSTALLATION", "");
		if (isBlank(resultUUID)) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File installationFile = new File(installationFilePath);
				// If the read fails with an IOException, whatever was appended so far is used. A
				// blank result then falls through to creating a new UUID.
				if (installationFile.exists()) {
					StringBuffer sbuf = new StringBuffer();
					try {
						BufferedReader bf = new BufferedReader(new FileReader(
								installationFile));
						try {
							String rst = null;
							while ((rst = bf.readLine()) != null) {
								sbuf.append(rst);
							}
						} finally {
							bf.close();
						}
						Log.d("ExAppID", "读取成功");
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Lines are joined without separators, so a trailing newline in the file does
					// not end up in the ID.
					resultUUID = sbuf.toString();
				}
				if (isBlank(resultUUID)) {
					resultUUID = UUID.randomUUID().toString();
					try {
						if (!installationFile.exists()) {
							installationFile.createNewFile();
						}
						FileOutputStream out;
						// FileOutputStream truncates the file, so any blank content is replaced by
						// the new UUID.
						out = new FileOutputStream(installationFile);
						try {
							out.write(resultUUID.getBytes());
						} finally {
							out.close();
						}
						Log.d("ExAppID", "写入成功");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				InstallationId.installationId = resultUUID;
				// commit() writes synchronously, so a later call to getPreferences sees the value
				// at once.
				getPreferences().edit().putString("INSTALLATION", resultUUID).commit();
			} else {
				// With storage not mounted, the new UUID goes only to the preferences and not to
				// the file.
				resultUUID = UUID.randomUUID().toString();
				InstallationId.installationId = resultUUID;
				getPreferences().edit().putString("INSTALLATION", resultUUID).commit();
			}
		} else {
			InstallationId.installationId = resultUUID;
		}

		return resultUUID;
	}

	public static boolean isBlank(String s) {
		// A whitespace-only string also counts as blank.
		return (s == null || s.equals("") || s.trim().length() == 0);
	}
}
