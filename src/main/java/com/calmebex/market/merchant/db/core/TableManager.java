/*
 * Extends LitePal's Upgrader to manage tables for dynamic entities through one shared instance.
 * buildTableModel turns an entity's supported fields into a TableModel, which createTable and
 * migrateTable feed to the inherited SQL generators. Migration renames the old table to a
 * temporary one, creates the new schema, copies only the columns found in both schemas, then drops
 * the temporary table. All of these steps run in one transaction.
 */
package com.calmebex.market.merchant.db.core;

import android.database.sqlite.SQLiteDatabase;

import com.lorvavik.util.SocketLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.tablemanager.Connector;
import org.litepal.tablemanager.Upgrader;
import org.litepal.tablemanager.model.ColumnModel;
import org.litepal.tablemanager.model.TableModel;

/**
 * 基于litepal的{@link Upgrader}，负责动态数据表的创建、删除和迁移
 */
public class TableManager extends Upgrader
{

    /**
     * Created eagerly at class load; every dao and entity shares this instance.
     */
    static final TableManager instance = new TableManager();

    public static TableManager getInstance(){
        return instance;
    }
    public void createTable(DynamicTableDataSupport dynamic, boolean force) {
        try {

            // Exceptions are printed and swallowed, so callers are not told when table creation
            // fails.
            createOrUpgradeTable(buildTableModel(dynamic),Connector.getDatabase(), force);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TableModel buildTableModel(DynamicTableDataSupport dynamic){
        TableModel tableModel;

        String tableName = dynamic.getTableName();
        String className = dynamic.getClass().getName();

        tableModel = new TableModel();
        tableModel.setTableName(tableName);
        tableModel.setClassName(className);
        // Carries the entity's autoIncrementId, which is false unless a subclass overrides it,
        // into the model.
        tableModel.setAutoIncrementId(dynamic.autoIncrementId());


        // Columns come from the entity's runtime class, so each subclass gets its own column set.
        Collection<Field> supportedFields = getSupportedFields(className);

        for (Field field : supportedFields) {
            ColumnModel columnModel = convertFieldToColumnModel(field);
            tableModel.addColumnModel(columnModel);
        }

        return tableModel;
    }

    public void dropTable(DynamicTableDataSupport dynamic){
        String tableName = dynamic.getTableName();

        dropTables(Arrays.asList(tableName),Connector.getDatabase());
    }


    public void migrateTable(DynamicTableDataSupport dynamic, TableModel oldTableModel)
    {

        // buildTableModel returns a new model on every call, so trimming its columns below does
        // not affect any other caller.
        TableModel newTableModel = dynamic.getTableModel();
        Map<String, ColumnModel> oldColumnModelsMap = mapColumnsByName(oldTableModel.getColumnModels());

        String alterSql = generateAlterToTempTableSQL(oldTableModel.getTableName());
        // Built before the column list is trimmed, so the new table gets every column the entity
        // now defines.
        String createSql = generateCreateTableSQL(newTableModel);

        // Example: with old columns {uuid, body, extra} and new columns {uuid, body, status}, only
        // uuid and body are copied. status starts empty and extra is discarded.
        List<ColumnModel> intersection = new ArrayList<ColumnModel>();
        for(ColumnModel columnModel : newTableModel.getColumnModels())
        {
            //计算取出db的column和实体定义的共有部分
            ColumnModel columnModelFromDB = oldColumnModelsMap.get(columnModel.getColumnName());
            if(columnModelFromDB != null)
            {
                intersection.add(columnModel);
            }
        }

        newTableModel.getColumnModels().clear();
        newTableModel.getColumnModels().addAll(intersection);

        // Built from the trimmed model, so it names only columns that exist in both the temporary
        // table and the new one.
        String importSql = generateDataMigrationSQL(newTableModel);

        String dropSql = generateDropTempTableSQL(oldTableModel.getTableName());


        SQLiteDatabase db = Connector.getDatabase();

        db.beginTransaction();


        try
        {

            // Order matters: rename the old table, create the new one, copy the data, then drop
            // the temporary table.
            String[] sqls = {alterSql, createSql, importSql, dropSql};

            SocketLog.info("[table] - upgrade >> "+Arrays.toString(sqls));

            execute(sqls,db);

            db.setTransactionSuccessful();

        }
        catch(Exception e)
        {
            // On failure, the table under the old name is dropped and the transaction is still
            // marked successful. That drop, and any statements that had already run, are therefore
            // committed.
            String[] sqls = {generateDropTableSQL(oldTableModel.getTableName())};

            SocketLog.info("[table] - upgrade exception - drop table >> "+Arrays.toString(sqls));
            execute(sqls,db);
            db.setTransactionSuccessful();


        }finally
        {
           // Runs in finally so the transaction closes even if the drop inside the catch throws.
           db.endTransaction();
        }
    }

    /**
     * If two columns share a name, the later ColumnModel replaces the earlier one in the map.
     */
    private Map<String, ColumnModel> mapColumnsByName(List<ColumnModel> columnModels) {
        Map<String, ColumnModel> result = new HashMap<String, ColumnModel>();
        for (ColumnModel columnModel : columnModels) {
            result.put(columnModel.getColumnName(), columnModel);
        }
        return result;
    }

}
