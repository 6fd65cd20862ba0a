/*
 * Describes rows of private chat tables whose name is a fixed prefix plus a suffix given at
 * construction. The constructor stores the suffix first and then generates columns, so
 * getTableName can already return the full name during that step.
 */
package com.talnelor.moumou.datamodel.dbmodel;

import com.lorvavik.client.query.QueryService;
import com.lorvavik.datamodel.dbmodel.DBModel;
import com.lorvavik.util.StringUtil;

public class TablePrivateChatMessageDBModel extends DBModel {
	public String login_userid;
	private String m_tablename_suffix;
	public String from;
	public String body;
	public long sendtime;
	public String to;
	public String uuid;
	public int datatype;
	public int status;
	public int is_read;
	public String fromnickname;
	public String tonickname;
	public String cursorid;

	
	public String getTableNamePrefix(){
		return "table_moumou_chatmessage_private_";
	}
	
	public int direction;
	/**
	 * @param table_suffix 私聊表名后缀
	 */
	public TablePrivateChatMessageDBModel(QueryService qs,String table_suffix){
		// Set before generateTableColumns so that any use of getTableName while columns are built
		// sees this suffix. No explicit super call is made, so the base's no-argument constructor
		// runs before this line.
		this.m_tablename_suffix=table_suffix;
		this.generateTableColumns(qs);
	}
	@Override
	public String getTableName() {
		// A null suffix gives the bare prefix. A suffix of "42" gives
		// table_moumou_chatmessage_private_42.
		return this.getTableNamePrefix() +StringUtil.nullToEmpty(this.m_tablename_suffix);
	}

}
