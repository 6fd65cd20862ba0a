/*
 * Saves and reads the device ID under key "device_id" in the "file_default" preference file
 * through PreferenceHelper.
 */
package com.selnedor.android.util;

/**
 * 存储设备ID
 */
public class DeviceIdStore {
    public static void saveDeviceId(String id) {
        PreferenceHelper.putString("device_id", id, "file_default");
    }

    public static String getDeviceId() {
        return PreferenceHelper.getString("device_id", "file_default");
    }
}
