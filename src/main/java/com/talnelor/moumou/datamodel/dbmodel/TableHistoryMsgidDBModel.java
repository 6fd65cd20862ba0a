/*
 * Maps one row of the fixed history message id table, holding a message id and a user id, onto the
 * DBModel base.
 */
package com.talnelor.moumou.datamodel.dbmodel;

import com.lorvavik.client.query.QueryService;
import com.lorvavik.datamodel.dbmodel.DBModel;

public class TableHistoryMsgidDBModel extends DBModel {
	public String msgid;
	public String userid;
	public TableHistoryMsgidDBModel(QueryService qs){
		super(qs);
	}
	@Override
	public String getTableName() {
		return "table_moumou_history_msgid";
	}

}
