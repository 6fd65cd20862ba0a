/*
 * Stand-in for LitePal's org.litepal.tablemanager.model.ColumnModel, written for this project (not
 * the vendor's code): one column of a table, as declared by a model field or read back by
 * util.DBUtility.findPragmaTableInfo.
 */
package org.litepal.tablemanager.model;

public class ColumnModel {

    private String columnName;

    private String columnType;

    private boolean nullable = true;

    private boolean unique = false;

    private boolean primaryKey = false;

    private String defaultValue = "";

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public boolean isNullable() {
        return nullable;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    /**
     * The unique flag is always false in this stub, because no setter for it exists, unlike
     * LitePal's ColumnModel, which has setUnique.
     */
    public boolean isUnique() {
        return unique;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(boolean primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String toString() {
        return "{\"name\":\"" + columnName + "\",\"type\":\"" + columnType + "\",\"nullable\":" + nullable
                + ",\"unique\":" + unique + ",\"primaryKey\":" + primaryKey + ",\"default\":\"" + defaultValue + "\"}";
    }
}
