/*
 * Builds SQL text from DBModel descriptions and runs it through the execute and executeQuery
 * methods inherited from CacheStore, so subclasses can insert, query and update without writing
 * SQL. Several models can be combined. The first gives the base table and the join column, and
 * each later one is LEFT OUTER JOINed onto it. Their column, where, order and limit fragments are
 * concatenated and then trimmed of leading or trailing connectors. Query rows come back as string
 * maps, which a RowMapper turns into objects, and debug output goes to standard output, gated by
 * ClientInfo flags.
 */
package com.lorvavik.db;

import com.lorvavik.client.ClientInfo;
import com.lorvavik.client.query.QueryService;
import com.lorvavik.datamodel.dbmodel.DBModel;
import com.lorvavik.cache.CacheStore;
import com.lorvavik.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseDao extends CacheStore{
	/**
	 * Calls setup right after the CacheStore constructor, so a subclass's own field initializers
	 * have not yet run when its setup executes; the tag passed here is null.
	 */
	public BaseDao(QueryService service){
		super(service);
		setup(service,null);
	}
	
	/**
	 * Same as the one-argument constructor, but arg is handed through to setup as its tag.
	 */
	public BaseDao(QueryService service,Object arg){
		super(service);
		setup(service,arg);
	}
	
	/**
	 * 创建或忽略
	 * @param model
	 * @return
	 */
	protected boolean insertOrIgnore(DBModel model)
	{
		// Stays false unless the model is non-null, its insert clause is non-empty and execute
		// reports success.
		boolean flag = false;
		if (model == null) {
			if(isDebug())
				System.out.println("[sql] insert or ignore null model");
			}
			else {
				String table = model.getTableName();
				String insertClause = model.getInsertClause();
	            if (StringUtil.isNullOrEmpty(insertClause))
	            {
	            	if(isDebug())
	            		System.out.println("[sql] insert or ignore empty valid field");
	            }
	            else
	            {
	            	// The model's insert clause goes verbatim between the parentheses after the
	            	// table name; INSERT OR IGNORE skips a row that would break a constraint
	            	// instead of raising an error.
	            	String sql = "INSERT OR IGNORE INTO " + table + " (" + insertClause + ")";
	            	if(isDebug()){
	            		System.out.println("[sql] INSERT OR IGNORE sql:"+sql);
	            	}
	            	boolean result = execute(sql);
	            	if (!result)
	                {
	            		if(isDebug())
	            			System.out.println("[sql] INSERT OR IGNORE Error: ");
	                }
	                else
	                	flag =  true;
	            }
			}
		return flag;
	}
	
	/**
	 * 单表查询
	 * @param model
	 * @param cl
	 * @return
	 */
	protected <T> ArrayList<T> queryOne(DBModel model,RowMapper<T> cl)
	{
		// Wraps the single model in a list so it goes through the same builder as a join; with one
		// model no JOIN is produced.
		ArrayList<DBModel> list = new ArrayList<DBModel>();
		list.add(model);
		return query(list, cl);
	}
	
	/**
	 * 跨表查询
	 * @param modelClasses
	 * @param cl
	 * @return
	 */
	protected <T> ArrayList<T> query(ArrayList<DBModel> modelClasses,RowMapper<T> cl)
	{
		ArrayList<T> list = new ArrayList<T>();
		String orderbyClause = "";
		String columns = "";
		String tableName = "";
		String where = "";
		String onColumn = "";
		String limit = "";
		// The first model fixes tableName and onColumn, and every later model is joined against
		// that first on column, not the previous model's. Example: tables A, B, C with on values
		// a.id, b.aid, c.aid give ((A LEFT OUTER JOIN B ON a.id = b.aid) LEFT OUTER JOIN C ON a.id
		// = c.aid).
		for (DBModel dbModel : modelClasses)
        {
			String table = dbModel.getTableName();
            if (StringUtil.isNullOrEmpty(tableName))
            {
                onColumn = dbModel.getOn();
                tableName = table;
            }
            else
            {
                tableName = "(" + tableName + " LEFT OUTER JOIN "+table+" ON "+onColumn+" = "+dbModel.getOn()+")";
            }
            where += dbModel.getWhereClause();
            columns += dbModel.getColumns();
            // Limit fragments are concatenated with no separator, so two non-empty limits would
            // run together in the LIMIT clause.
            limit += dbModel.getLimit();
            if(StringUtil.hasValue(dbModel.getOrderbyClause())){
            	orderbyClause += dbModel.getOrderbyClause()+",";
            }
        }
		// Example: columns ",a.id,a.name" plus ",b.x" become "a.id,a.name,b.x"; where " AND a.id=1
		// AND b.x=2" becomes " a.id=1 AND b.x=2", whose leading space keeps it apart from "WHERE".
		orderbyClause = removeSuffix(orderbyClause, ",");
		columns = removePrefix(columns, ",");
		where = removePrefix(where, " AND");
		where = removePrefix(where, " OR");
		// With no columns nothing is executed and an empty list is returned.
		if (!StringUtil.isNullOrEmpty(columns))
        {
			String sql = "SELECT " + columns + " FROM " + tableName;
            if (StringUtil.hasValue(where))
                sql += " WHERE" + where;
            if(StringUtil.hasValue(orderbyClause)){//排序
            	sql += " ORDER BY " + orderbyClause;
            }
            if(StringUtil.hasValue(limit)){//分页
            	sql += " LIMIT " + limit;
            }
            if(isDebug())
            	System.out.println("jordan cross query sql:"+sql);
            // A null result also yields an empty list; otherwise every row map is converted by cl,
            // in result order.
            List<Map<String, String>> maps = executeQuery(sql);
            if(maps!=null){
            	for(Map<String, String> map:maps){
            		list.add(cl.apply(map));
            	}
            }
        }
		return list;
	}
	
	/**
	 * 去掉前缀
	 * @param text
	 * @param pre
	 * @return
	 */
	public static String removePrefix(String text, String pre)
	{
		// Strips pre once, and only when text starts with it; a null text or prefix returns text
		// unchanged.
		text = ((text !=null && pre!=null && text.startsWith(pre)) ? text.substring(pre.length()) : text);
		return text;
	}
	
	/**
	 * 去掉后缀
	 * @param text
	 * @param suffix
	 * @return
	 */
	public static String removeSuffix(String text, String suffix)
	{
		int index = -1;
		if(text!=null && suffix!=null){
			index = text.lastIndexOf(suffix);
			// Strips the suffix only when its last occurrence ends the text and starts after index
			// 0, so "a,b," gives "a,b" but "," alone is returned unchanged.
			text = (index > 0 && index + suffix.length() == text.length()) ? text.substring(0, index) + "" : text;
		}
		return text;
	}
	
	/**
	 * 更新
	 * @param model
	 * @return
	 */
	protected boolean update(DBModel model)
    {
		// Reuses updateAll with a one-element list, so the statement has no JOIN.
		ArrayList<DBModel> models = new ArrayList<DBModel>();
		models.add(model);
        return updateAll(models);
    }
	
	/**
	 * 跨表更新
	 * @param modelClasses
	 * @return
	 */
	protected boolean updateAll(ArrayList<DBModel> modelClasses)
    {
        // Only a null list is rejected here; unlike insertOrIgnore and query, logging in this
        // method checks ClientInfo.debugMode alone, not logEnabled.
        if (modelClasses == null)
        {
        	if(ClientInfo.debugMode)
        		System.out.println("jordan cross update null model");
            return false;
        }
        String updateText = "";
        String tableName = "";
        String where = "";
        String onColumn = "";
        for (DBModel dbModel : modelClasses)
        {
            String table = dbModel.getTableName();
        	if (StringUtil.isNullOrEmpty(tableName))
            {
                onColumn = dbModel.getOn();
                tableName = table;
            }
            else
            {
                tableName = "(" + tableName + " LEFT OUTER JOIN "+table+" ON "+onColumn+" = "+dbModel.getOn()+")";
            }
            where += dbModel.getWhereClause();
            // Tables are joined as in query, and update clauses are appended with nothing inserted
            // between them after SET.
            updateText += dbModel.getUpdateClause();
        }
        where = removePrefix(where, " AND");
		where = removePrefix(where, " OR");
        String update = "update " + tableName + " SET " + updateText;
        if (!StringUtil.isNullOrEmpty(where))
        {
            update += " WHERE" + where;
        }
        if(ClientInfo.debugMode)
        	System.out.println("jordan cross update sql:"+update);
        // The returned value is execute's success flag.
        boolean result = execute(update);
        if (!result)
        {
        	if(ClientInfo.debugMode)
        		System.out.println("jordan cross update Error: ");
            return false;
        }
        else
            return true;
    }
    
    
    /**
     * Hook called from both constructors before the subclass's construction finishes; tag is the
     * constructor's arg, or null.
     */
    protected abstract void setup(QueryService service,Object tag);
    
    /**
     * Debug output of insertOrIgnore and query needs both debugMode and logEnabled.
     */
    private boolean isDebug(){
    	return ClientInfo.debugMode && ClientInfo.logEnabled;
    }
}
