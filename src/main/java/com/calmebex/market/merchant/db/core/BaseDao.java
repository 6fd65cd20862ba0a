/*
 * Gives each dynamic table entity a data-access object. The constructor keeps the table instance,
 * wraps the current LitePal database in a DatabaseHandler, and creates the table at once. Writes
 * turn an entity into ContentValues through the handler and go to the table named by the kept
 * instance. Any exception is logged through FatalLog and returned as -1. upgradeTable compares the
 * live schema with the one built from the entity's fields and hands any difference to TableManager
 * for migration.
 */
package com.calmebex.market.merchant.db.core;

import android.content.ContentValues;

import com.lorvavik.util.FatalLog;
import com.lorvavik.util.SocketLog;
import com.lorvavik.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.litepal.tablemanager.Connector;
import org.litepal.tablemanager.model.ColumnModel;
import org.litepal.tablemanager.model.TableModel;

/**
 * 动态数据表的基础dao，构造时创建对应的表
 * @param <T>
 */
public class BaseDao<T extends DynamicTableDataSupport>
{

    /**
     * Entity instance used only to pick the target table: its table name decides where every
     * insert, update and schema check goes.
     */
    final T table;

    final DatabaseHandler handler;

    protected BaseDao(T table){
        this.table = table;
        // Connector.getDatabase is read once here, so every later operation on this dao reuses
        // that SQLiteDatabase.
        handler = new DatabaseHandler(Connector.getDatabase());
        // Runs after table and handler are assigned, so the table exists before a subclass issues
        // its first query.
        createTable();
    }

    public T getTable(){
        return this.table;
    }

    public DatabaseHandler getHandler(){
        return this.handler;
    }


    public void createTable()
    {
        TableManager.getInstance().createTable(getTable(),false);
    }

    public long insert(T t)
    {
        long id = -1;
        try
        {
            // Uses SQLite REPLACE, so a row that conflicts on a primary or unique key is deleted
            // and rewritten instead of rejected. SQLiteDatabase.replace returns -1 on error, which
            // matches the value used for a caught exception.
            id = getHandler().replace(getTable(), getHandler().toContentValues(t));
        }
        catch(Exception e)
        {
            FatalLog.fatal(e);
        }
        return id;
    }

    public long insertIgnore(T t)
    {
        long id = -1;
        try
        {
            // With CONFLICT_IGNORE, a conflicting row leaves the stored row untouched and
            // SQLiteDatabase returns -1. PrivateChatDao.saveMessage relies on that -1 to fall back
            // to an update.
            id = getHandler().insertIgnore(getTable(), getHandler().toContentValues(t));
        }
        catch(Exception e)
        {
            FatalLog.fatal(e);
        }
        return id;
    }

    protected ContentValues toContentValues(T t)
    {
        return getHandler().toContentValues(t);
    }

    public long update(ContentValues values, String whereClause, String[] args)
    {
        long id = -1;
        try
        {
            // SQLiteDatabase.update returns the number of rows changed, widened to long here. This
            // value is -1 only when an exception was caught.
            id = getHandler().update(getTable(), values, whereClause,args);
        }
        catch(Exception e)
        {
            FatalLog.fatal(e);
        }
        return id;
    }




    /* *********************************  数据库更新   ************************************ */
    /**
     * 判断是否有schema更新<br/>
     * 对比字段名称、字段类型、默认值以及主键/非空/唯一约束
     */
    @SuppressWarnings("deprecation")
    private boolean hasSchemaChanged(TableModel newTableModel,TableModel oldTableModel ){
        boolean changed = false;

        // Keying both column lists by name lets the old and new schemas be matched regardless of
        // column order.
        Map<String, ColumnModel> oldColumnModelsMap = mapColumnsByName(oldTableModel.getColumnModels());
        Map<String, ColumnModel> newColumnModelsMap = mapColumnsByName(newTableModel.getColumnModels());

        // Holds every column name from either side. Columns only in the new model are reported as
        // added, and columns only in the old one as removed.
        Set<String> intersection = new HashSet<String>();
        intersection.addAll(newColumnModelsMap.keySet());
        intersection.addAll(oldColumnModelsMap.keySet());

        // Keeps looping after the first difference so that every changed column is logged, not
        // just the first.
        for (String columnName : intersection) {
            ColumnModel oldColumnModel = oldColumnModelsMap.get(columnName);
            ColumnModel columnModel = newColumnModelsMap.get(columnName);
            if (oldColumnModel == null) {
                SocketLog.info("[table] - "+getTable().getTableName() +" - add Column:"+columnName);
                changed = true;
                continue;
            }
            if (columnModel == null) {
                SocketLog.info("[table] - "+getTable().getTableName() +" - remove Column:"+columnName);
                changed = true;
                continue;
            }

            // Key, nullable and unique flags are compared directly. Type and default are compared
            // as strings after StringUtil.nullToEmpty.
            if (oldColumnModel.isPrimaryKey() != columnModel.isPrimaryKey() ||
                    oldColumnModel.isNullable() != columnModel.isNullable() ||
                    oldColumnModel.isUnique() != columnModel.isUnique() ||
                    !StringUtil.nullToEmpty(oldColumnModel.getColumnType()).equals(StringUtil.nullToEmpty(columnModel.getColumnType())) ||
                    !StringUtil.nullToEmpty(oldColumnModel.getDefaultValue()).equals(StringUtil.nullToEmpty(columnModel.getDefaultValue()))) {
                SocketLog.info("[table] - "+getTable().getTableName()+" - modify Column: "+columnName);
                SocketLog.info("[table] - {\"old\":" + oldColumnModel.toString() + "," +"\"new\":"+ columnModel.toString());
                changed = true;
                continue;
            }
        }

        return changed;
    }
    //查询表信息同时比较，如果有改变就更新
    public void upgradeTable() {

        DynamicTableDataSupport dynamic = getTable();

        TableModel oldTableModel = dynamic.findPragmaTableInfo();
        TableModel newTableModel = dynamic.getTableModel();

        boolean changed = hasSchemaChanged(newTableModel, oldTableModel);

        if(changed)
        {
            // The old model is passed so migration can copy only the columns that exist in both
            // schemas.
            TableManager.getInstance().migrateTable(dynamic, oldTableModel);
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
