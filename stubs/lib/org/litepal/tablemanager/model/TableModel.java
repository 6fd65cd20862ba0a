/*
 * Stand-in for LitePal's org.litepal.tablemanager.model.TableModel, written for this project (not
 * the vendor's code): a table name with its columns.
 */
package org.litepal.tablemanager.model;

import java.util.ArrayList;
import java.util.List;

public class TableModel {

    private String tableName;

    private String className;

    /** Whether the table gets an extra "id integer primary key autoincrement" column. */
    private boolean autoIncrementId;

    private final List<ColumnModel> columnModels = new ArrayList<ColumnModel>();

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isAutoIncrementId() {
        return autoIncrementId;
    }

    public void setAutoIncrementId(boolean autoIncrementId) {
        this.autoIncrementId = autoIncrementId;
    }

    public void addColumnModel(ColumnModel columnModel) {
        columnModels.add(columnModel);
    }

    /** The live list: callers may change it. */
    public List<ColumnModel> getColumnModels() {
        return columnModels;
    }
}
