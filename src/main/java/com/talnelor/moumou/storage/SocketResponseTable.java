/*
 * DAO whose setup defines a two-column table, key and value, both typed text, with key as the
 * primary key so each key holds at most one row; the setup parameter is ignored.
 */
package com.talnelor.moumou.storage;

import com.talnelor.moumou.datamodel.dbmodel.TableSocketResponseDBModel;
import com.lorvavik.client.query.QueryService;
import com.lorvavik.db.BaseDao;

public class SocketResponseTable extends BaseDao {
    public SocketResponseTable(QueryService service) {
        super(service);
    }

    @Override
    protected void setup(QueryService service, Object param) {
        TableSocketResponseDBModel model = new TableSocketResponseDBModel(service);
        model.key = "text";
        model.value = "text";
        model.setPrimaryKey("key");
        model.createTable(service);
    }
}
