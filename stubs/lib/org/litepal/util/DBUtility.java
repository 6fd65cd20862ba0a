/*
 * Stand-in for LitePal's org.litepal.util.DBUtility, written for this project (not the vendor's
 * code). Only the two members the app calls: the names of all tables, and the columns of one table
 * as SQLite reports them (PRAGMA table_info).
 */
package org.litepal.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.exceptions.DatabaseGenerateException;
import org.litepal.tablemanager.model.ColumnModel;
import org.litepal.tablemanager.model.TableModel;

import java.util.ArrayList;
import java.util.List;

public class DBUtility {

    public static List<String> findAllTableNames(SQLiteDatabase db) {
        List<String> tableNames = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select name from sqlite_master where type = ?", new String[] {"table"});
            while (cursor.moveToNext()) {
                tableNames.add(cursor.getString(0));
            }
        } catch (Exception e) {
            throw new DatabaseGenerateException("cannot list tables", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tableNames;
    }

    /**
     * Throws DatabaseGenerateException when the table does not exist. A quoted default value
     * ('0') is returned unquoted (0), as model fields declare it.
     */
    public static TableModel findPragmaTableInfo(String tableName, SQLiteDatabase db) {
        TableModel tableModel = new TableModel();
        tableModel.setTableName(tableName);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("pragma table_info(" + tableName + ")", null);
            while (cursor.moveToNext()) {
                ColumnModel columnModel = new ColumnModel();
                columnModel.setColumnName(cursor.getString(cursor.getColumnIndex("name")));
                columnModel.setColumnType(cursor.getString(cursor.getColumnIndex("type")));
                columnModel.setNullable(cursor.getInt(cursor.getColumnIndex("notnull")) == 0);
                columnModel.setPrimaryKey(cursor.getInt(cursor.getColumnIndex("pk")) > 0);
                String defaultValue = cursor.getString(cursor.getColumnIndex("dflt_value"));
                if (defaultValue == null) {
                    defaultValue = "";
                } else if (defaultValue.length() > 1 && defaultValue.startsWith("'") && defaultValue.endsWith("'")) {
                    defaultValue = defaultValue.substring(1, defaultValue.length() - 1).replace("''", "'");
                }
                columnModel.setDefaultValue(defaultValue);
                tableModel.addColumnModel(columnModel);
            }
        } catch (Exception e) {
            throw new DatabaseGenerateException("cannot read table info of " + tableName, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (tableModel.getColumnModels().isEmpty()) {
            throw new DatabaseGenerateException("table does not exist: " + tableName);
        }
        return tableModel;
    }
}
