/*
 * Part of the stand-in for LitePal's org.litepal.crud (see DataSupport), written for this project
 * (not the vendor's code): the query chain started by DataSupport.select/where/order.
 */
package org.litepal.crud;

import android.database.DatabaseUtils;

import org.litepal.tablemanager.Connector;

import java.util.Arrays;
import java.util.List;

public class ClusterQuery {

    private String[] mColumns;

    private String[] mConditions;

    private String mOrderBy;

    private String mLimit;

    ClusterQuery() {
    }

    public ClusterQuery select(String... columns) {
        mColumns = columns;
        return this;
    }

    public ClusterQuery where(String... conditions) {
        mConditions = conditions;
        return this;
    }

    /** An ORDER BY text such as "sendtime desc". */
    public ClusterQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        mLimit = String.valueOf(value);
        return this;
    }

    /** Rows of the table as new model objects; only the selected columns are filled in. */
    public <T> List<T> find(DataSupport table, Class<T> modelClass) {
        return new DataHandler(Connector.getDatabase())
                .query(table, modelClass, mColumns, clauseOf(mConditions), argsOf(mConditions), mOrderBy, mLimit);
    }

    /** The first row of the query, or null. */
    public <T> T findFirst(DataSupport table, Class<T> modelClass) {
        List<T> rows = limit(1).find(table, modelClass);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The last row of the query, or null. */
    public <T> T findLast(DataSupport table, Class<T> modelClass) {
        List<T> rows = find(table, modelClass);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** Number of rows matching the conditions. */
    public int count(DataSupport table, Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(Connector.getDatabase(), table.getTableName(),
                clauseOf(mConditions), argsOf(mConditions));
    }

    static String clauseOf(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] argsOf(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
