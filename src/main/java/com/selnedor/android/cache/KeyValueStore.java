/*
 * Exposes the key/value SQLite database through the CacheHolder interface and, separately, reads
 * and writes single strings in SharedPreferences files named by a namespace. The shared instance
 * uses the default database file, while the other constructor opens a file named by the caller.
 */
package com.selnedor.android.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnedor.android.util.AppContext;
import com.lorvavik.cache.CacheHolder;

import java.util.List;
import java.util.Map;

public class KeyValueStore extends CacheHolder {

	private static final KeyValueStore instance = new KeyValueStore();

	public static KeyValueStore getInstance() {
		return instance;
	}

	public KeyValueStore() {
		database = new KeyValueDatabase(AppContext.getContext(),
				"default_devices_android.db");
	}

	public KeyValueStore(String dbName) {
		database = new KeyValueDatabase(AppContext.getContext(), dbName);
	}

	private final KeyValueDatabase database;

	private SharedPreferences.Editor getEditor(String key) {
		SharedPreferences preferences = AppContext.getContext()
				.getSharedPreferences(key, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		return editor;
	}

	public void putString(String key, String value, String namespace) {
		// commit writes synchronously before returning, and its success result is ignored.
		getEditor(namespace).putString(key, value).commit();
	}

	public String getString(String key, String namespace) {
		String result = null;
		SharedPreferences preferences = AppContext.getContext()
				.getSharedPreferences(namespace, Context.MODE_PRIVATE);
		// Returns null when the namespace has no value for the key.
		result = preferences.getString(key, null);
		return result;
	}

	@Override
	public boolean exists(String key) {
		// Passes the argument to execute as SQL, so the result is true when the statement ran
		// without error.
		return database.execute(key);
	}

	@Override
	public List<Map<String, String>> query(String key) {
		return database.query(key);
	}

	@Override
	public String getSource() {
		return database.getDbName();
	}
}
