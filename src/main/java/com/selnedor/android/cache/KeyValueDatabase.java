/*
 * Wraps one SQLite database file holding a single key/value table and runs caller-supplied SQL
 * text against it. The constructor opens the database once and keeps the handle; if it could not
 * be opened, query returns an empty list and execute returns false instead of throwing.
 */
package com.selnedor.android.cache;

import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selnedor.android.logging.AndroidLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyValueDatabase extends SQLiteOpenHelper {

	private SQLiteDatabase database;
	private String databaseName;
	private final String createTableSql = "CREATE TABLE IF NOT EXISTS DEFAULTSTORAGETABLE (ID INTEGER primary key AUTOINCREMENT,KEY TEXT,VALUE TEXT);";

	public String getDbName() {
		return databaseName;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public KeyValueDatabase(Context context, String dbName) {
		// Schema version 1, so onCreate builds the table the first time the file is created.
		super(context, dbName, null, 1);
		try {
			databaseName = dbName;
			// Falls back to a read-only handle if a writable one cannot be opened; if both fail,
			// the field stays null.
			database = getWritableDatabase();
		} catch (Exception e) {
			try {
				database = getReadableDatabase();
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public synchronized void close() {
		if (this.database != null)
			this.database.close();
	}

	public List<Map<String, String>> query(String key) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		if (this.database != null) {
			try {
				// The argument is a full SQL statement, not a key; each result row becomes a map
				// from column name to its value read as a string.
				SQLiteCursor cursor = (SQLiteCursor) this.database
						.rawQuery(key, null);
				try {
				String[] column = cursor.getColumnNames();
				while (cursor.moveToNext()) {
					Map<String, String> map = new HashMap<String, String>();
					for (String name : column) {
						map.put(name,
								cursor.getString(cursor.getColumnIndex(name)));
					}
					list.add(map);
				}
				} finally {
					// The cursor is closed even when reading a row fails.
					cursor.close();
				}
			} catch (Exception ex) {

			}
		}
		// Errors are swallowed, so the list may hold only the rows read before a failure.
		return list;
	}

	public synchronized boolean execute(String key) {
		boolean ret = false;
		if (this.database != null) {
			try {
				// Runs statements that return no rows; the result only reports whether execSQL
				// threw.
				this.database.execSQL(key);
				ret = true;
			} catch (Exception ex) {
				if (AndroidLogger.enabled)
					System.out.println("alex exec sql error:" + ex.getMessage());
			}
		}
		return ret;
	}
}
