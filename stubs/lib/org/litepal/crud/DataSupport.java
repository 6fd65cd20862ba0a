/*
 * Stand-in for LitePal's org.litepal.crud.DataSupport, written for this project (not the vendor's
 * code), in the form this app's code calls it: every read and write names its table by a
 * DataSupport instance (its getTableName()), so one model class can stand for many tables
 * (db/core/DynamicTableDataSupport). Only the members the app calls:
 *   where/order/select(...) start a ClusterQuery (then limit, find, findFirst, findLast, count);
 *   updateAll / deleteAll(table, modelClass, conditions...);
 *   saveIfNotExist(table, conditions...) inserts this object's fields unless a row matches.
 * Conditions are LitePal's: the first string is the WHERE clause with ? marks, the rest its values.
 */
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.tablemanager.Connector;

import java.util.Locale;

public class DataSupport {

    /** Table name: the class simple name in lower case, unless a subclass says otherwise. */
    public String getTableName() {
        return getClass().getSimpleName().toLowerCase(Locale.US);
    }

    /** Whether the table gets an auto-increment "id" column. */
    public boolean autoIncrementId() {
        return true;
    }

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery().select(columns);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    /** Returns the number of rows changed. */
    public static int updateAll(DataSupport table, Class<?> modelClass, ContentValues values, String... conditions) {
        return Connector.getDatabase().update(table.getTableName(), values,
                ClusterQuery.clauseOf(conditions), ClusterQuery.argsOf(conditions));
    }

    /** Returns the number of rows deleted; no conditions deletes every row. */
    public static int deleteAll(DataSupport table, Class<?> modelClass, String... conditions) {
        return Connector.getDatabase().delete(table.getTableName(),
                ClusterQuery.clauseOf(conditions), ClusterQuery.argsOf(conditions));
    }

    /**
     * Inserts this object's fields into the table unless a row of it matches the conditions.
     * Returns true when the row was inserted.
     */
    public boolean saveIfNotExist(DataSupport table, String... conditions) {
        if (where(conditions).count(table, getClass()) > 0) {
            return false;
        }
        DataHandler handler = new DataHandler(Connector.getDatabase());
        return handler.mDatabase.insert(table.getTableName(), null, handler.valuesOf(this)) != -1;
    }
}
