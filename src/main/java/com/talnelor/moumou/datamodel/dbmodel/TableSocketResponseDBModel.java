/*
 * Row model for the fixed server packet response table, storing key and value pairs for each
 * logged-in user id through the DBModel base.
 */
package com.talnelor.moumou.datamodel.dbmodel;

import com.lorvavik.client.query.QueryService;
import com.lorvavik.datamodel.dbmodel.DBModel;

public class TableSocketResponseDBModel extends DBModel {
	public String key;
	public String value;
	public String login_userid;
    public TableSocketResponseDBModel(QueryService qs){
    	super(qs);
    }
	@Override
	public String getTableName() {
		return "table_server_packet_response";
	}
	
}
