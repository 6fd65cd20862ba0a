/*
 * Stand-in for LitePal's org.litepal.tablemanager.Upgrader, written for this project (not the
 * vendor's code). Only the members db/core/TableManager uses: SQL for creating, dropping and
 * migrating a table (rename to <table>_temp, create, copy the common columns, drop the temp table),
 * and running it.
 */
package org.litepal.tablemanager;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.litepal.LitePalBase;
import org.litepal.exceptions.DatabaseGenerateException;
import org.litepal.tablemanager.model.ColumnModel;
import org.litepal.tablemanager.model.TableModel;

import java.util.ArrayList;
import java.util.List;

public class Upgrader extends LitePalBase {

    /** Creates the table if it does not exist; with force it is dropped and created anew. */
    protected void createOrUpgradeTable(TableModel tableModel, SQLiteDatabase db, boolean force) {
        if (force) {
            execute(new String[] {generateDropTableSQL(tableModel.getTableName()), generateCreateTableSQL(tableModel)}, db);
        } else {
            execute(new String[] {generateCreateTableSQL(tableModel)}, db);
        }
    }

    protected void dropTables(List<String> tableNames, SQLiteDatabase db) {
        String[] sqls = new String[tableNames.size()];
        for (int i = 0; i < sqls.length; i++) {
            sqls[i] = generateDropTableSQL(tableNames.get(i));
        }
        execute(sqls, db);
    }

    protected String generateCreateTableSQL(TableModel tableModel) {
        StringBuilder sql = new StringBuilder("create table if not exists ").append(tableModel.getTableName()).append(" (");
        List<String> primaryKeys = new ArrayList<String>();
        String separator = "";
        if (tableModel.isAutoIncrementId()) {
            sql.append("id integer primary key autoincrement");
            separator = ", ";
        }
        for (ColumnModel columnModel : tableModel.getColumnModels()) {
            sql.append(separator).append(columnModel.getColumnName()).append(' ').append(columnModel.getColumnType());
            separator = ", ";
            if (!TextUtils.isEmpty(columnModel.getDefaultValue())) {
                sql.append(" default '").append(columnModel.getDefaultValue().replace("'", "''")).append('\'');
            }
            if (columnModel.isPrimaryKey()) {
                primaryKeys.add(columnModel.getColumnName());
            }
        }
        if (!primaryKeys.isEmpty()) {
            sql.append(", primary key (").append(TextUtils.join(", ", primaryKeys)).append(')');
        }
        return sql.append(')').toString();
    }

    protected String generateDropTableSQL(String tableName) {
        return "drop table if exists " + tableName;
    }

    protected String generateAlterToTempTableSQL(String tableName) {
        return "alter table " + tableName + " rename to " + tableName + "_temp";
    }

    /** Copies the columns of the model from the temp table into the new table. */
    protected String generateDataMigrationSQL(TableModel tableModel) {
        List<String> columns = new ArrayList<String>();
        for (ColumnModel columnModel : tableModel.getColumnModels()) {
            columns.add(columnModel.getColumnName());
        }
        String columnList = TextUtils.join(", ", columns);
        return "insert into " + tableModel.getTableName() + " (" + columnList + ") select " + columnList
                + " from " + tableModel.getTableName() + "_temp";
    }

    protected String generateDropTempTableSQL(String tableName) {
        return generateDropTableSQL(tableName + "_temp");
    }

    /** Runs the statements in order; the first failure stops and is thrown. */
    protected void execute(String[] sqls, SQLiteDatabase db) {
        for (String sql : sqls) {
            try {
                db.execSQL(sql);
            } catch (SQLException e) {
                throw new DatabaseGenerateException("failed: " + sql, e);
            }
        }
    }
}
