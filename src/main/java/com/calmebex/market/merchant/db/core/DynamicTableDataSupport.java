/*
 * Base for entities whose table is chosen per instance. Each entity can report the schema
 * currently in the database and the schema built from its own fields, and BaseDao compares the two
 * before migrating. Ids are not auto-incremented unless a subclass overrides autoIncrementId.
 */
package com.calmebex.market.merchant.db.core;

import com.lorvavik.util.SocketLog;

import org.litepal.crud.DataSupport;
import org.litepal.exceptions.DatabaseGenerateException;
import org.litepal.tablemanager.Connector;
import org.litepal.tablemanager.model.TableModel;
import org.litepal.util.DBUtility;

/**
 * 动态数据表的抽象实现<br/>
 */

abstract public class DynamicTableDataSupport extends DataSupport
{

    public DynamicTableDataSupport(){
        super();
    }

    @Override
    public String getTableName(){
        return super.getTableName();
    }

    //从db中查询当前表结构
    public TableModel findPragmaTableInfo(){

        TableModel tableModel;

        try {

            tableModel = DBUtility.findPragmaTableInfo(getTableName(), Connector.getDatabase());
        }catch(DatabaseGenerateException e) {

            SocketLog.info("[table] - [DynamicTablenameDataSupport] - findPragmaTableInfo exception");
            SocketLog.error(e);
            tableModel = new TableModel();
        }

        return tableModel;
    }

    //获取动态表最新定义的schema
    public TableModel getTableModel(){
        return TableManager.getInstance().buildTableModel(this);
    }
    /**
     * 默认ID不自动增长
     * @return false 不自动增长
     */
    @Override
    public boolean autoIncrementId(){
        return false;
    }

}
