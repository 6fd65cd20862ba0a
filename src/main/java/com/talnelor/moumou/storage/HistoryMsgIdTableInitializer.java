/*
 * DAO whose setup override builds the history-message-id table model, sets userid as its primary
 * key and then creates the table, so each userid holds at most one row; the setup parameter is
 * ignored.
 */
package com.talnelor.moumou.storage;

import com.talnelor.moumou.datamodel.dbmodel.TableHistoryMsgidDBModel;
import com.lorvavik.client.query.QueryService;
import com.lorvavik.db.BaseDao;

public class HistoryMsgIdTableInitializer extends BaseDao {
    public HistoryMsgIdTableInitializer(QueryService service) {
        super(service);
    }

    @Override
    protected void setup(QueryService service, Object param) {
        TableHistoryMsgidDBModel model = new TableHistoryMsgidDBModel(service);

        model.setPrimaryKey("userid");
        model.createTable(service);
    }
}
