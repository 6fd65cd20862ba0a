/*
 * Thin static wrapper over the KeyValueStore singleton that names the preference file on each
 * call; the Default variants fix that file, and NetworkStatistics keeps its snapshots there.
 */
package com.selnedor.android.util;

import com.selnedor.android.cache.KeyValueStore;

/**
 * preference存储工具
 */
class PreferenceHelper {

    public static void putString(String key, String value, String filename) {
        KeyValueStore.getInstance().putString(key, value, filename);
    }

    public static String getString(String key, String filename) {
        return KeyValueStore.getInstance().getString(key, filename);
    }

    public static void putDefaultString(String key, String value) {
        putString(key, value, "calmebex_device_android");
    }

    public static String getDefaultString(String key) {
        return getString(key, "calmebex_device_android");
    }
}
