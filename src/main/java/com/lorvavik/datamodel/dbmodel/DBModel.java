package com.lorvavik.datamodel.dbmodel;

import com.lorvavik.client.ClientInfo;
import com.lorvavik.client.query.QueryService;
import com.lorvavik.util.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// {
//  主要功能是定义表并构造建表SQL语句，构造表的字段。
// }
public abstract class DBModel {
	// 表的名字
	public abstract String getTableName();

	// 各表的字段信息缓存：表名 -> 字段信息
	private static Map<String, Map<String, String>> m_tableColumnsMap = new HashMap<String, Map<String, String>>();
	
	// 是否是主键
	private Map<String, Boolean> m_primaryMap = new HashMap<String, Boolean>();
	
	// 是否自增长
	private Map<String, Boolean> m_autoIncrease = new HashMap<String, Boolean>();
	
	// 某一个表所有的字段信息map
	private Map<String, String> m_tableColumns = new HashMap<String, String>();
	
	// 字段的默认值
	private Map<String, String> m_tableColumnsDefault = new HashMap<String, String>();
	
	// 只显示的字段
	private Map<String, Boolean> m_displayColumns = new HashMap<String, Boolean>();
	
	// 定义表sql的and where键值对。
	private Map<String, String> m_andWhere = new HashMap<String, String>();
	
	// 定义表sql的or where键值对
	private Map<String, String> m_orWhere = new HashMap<String, String>();
	
	// 字段的别名map
	private Map<String, String> m_as = new HashMap<String, String>();
	
	// 是否取最大值
	private Map<String, Boolean> m_max = new HashMap<String, Boolean>();
	
	// 需要更新的字段和值
	private Map<String, Object> m_update = new HashMap<String, Object>();
	
	// 更新子句列表
	private List<String> m_updateClauseArray = new ArrayList<String>();
	
	// AND条件子句列表
	private List<String> m_andWhereClauseArray = new ArrayList<String>();
	
	// 字段子句列表
	private List<String> m_columnClauseArray = new ArrayList<String>();
	
	// 跨表查询时on的字段
	private String m_on;
	
	// 排序的子句
	private String m_orderbyClause;
	
	// limit子句
	private String m_limit;

	// 需要在继承子类中调用generateTableColumns(queryService);			
	protected DBModel() {
	}

	/**
	 * getTableName is abstract and is called here before the subclass's field initializers run, so
	 * it must return a value that does not depend on subclass instance state.
	 */
	public DBModel(QueryService queryService) {
		generateTableColumns(queryService);
	}

	protected void generateTableColumns(QueryService queryService) {
		// The cache is static and shared by every instance; a cached but empty map counts as
		// missing, so an unknown or not-yet-created table is queried again next time.
		m_tableColumns = m_tableColumnsMap.get(getTableName());
		
		if (m_tableColumns == null || m_tableColumns.size() == 0) {
			// 没有表信息，循环取出这张表所有信息存入
			m_tableColumns = getTableColumns(queryService);
			
			// The same map object is cached and used by this instance, so later instances of the
			// same table share it.
			m_tableColumnsMap.put(getTableName(), m_tableColumns);
		}
	}
	
	// {执行创建表的sql语句，根据sql语句创建表，isSuccess判断创建表是否成功；}
	public void createTable(QueryService queryService) {
		String createTableSql = getCreateTableSql();
		// The result of exists() is the only success check; column info is refreshed only when it
		// returns true.
		boolean isSuccess = queryService.exists(createTableSql);
		if (ClientInfo.debugMode && ClientInfo.logEnabled){
			System.out.println("robin sql create table:" + createTableSql + "/isSuccess:" + isSuccess);
		}
		
		if (isSuccess) {
			// Reloading after creation lets getColumns, getInsertClause and getUpdateClause see
			// the new columns without building a new model.
			m_tableColumns = getTableColumns(queryService);
			m_tableColumnsMap.put(getTableName(), m_tableColumns);
		}
	}
	
	// <返回字段的全称>表名.列名<\>
	public String getFullColumn(String key){
		// Example: table "user" and key "id" give `user`.`id`.
		return "`" + getTableName() + "`" + ".`" + key + "`";	
	}
	
	// {取得本类中名字不以m_开头的String、int、long成员变量}
	private Map<String, String> get_object_vars() {
		Map<String, String> map = new HashMap<String, String>();
		// getDeclaredFields returns only fields declared in the concrete subclass, in no
		// guaranteed order; a null String field is stored as null, and int/long values become text
		// such as "0".
		Field[] fields = getClass().getDeclaredFields();
		for (int i=0; i<fields.length; i++) {
			Field field = fields[i];
			field.setAccessible(true);
			try {
				Object o = field.get(this);
				Class t = field.getType();
				String name = field.getName();
				if (name.startsWith("m_")){
					continue;
				}
				
				if (t == String.class) {
					map.put(name, (String) o);
				} else if (t == int.class || t == long.class) {
					map.put(name, String.valueOf(o));
				}
			} catch (Exception e) {
			}
		}
		return map;
	}
	
	// {加入字段子句}
	public void addColumnClause(String clause){
		m_columnClauseArray.add(clause);
	}
	
	public String getOrderbyClause() {
		return m_orderbyClause;
	}
	
	public void setOrderbyClause(String orderby) {
		m_orderbyClause = orderby;
	}
	
	public String getLimit() {
		return m_limit;
	}
	
	public void setLimit(int offset, int length) {
		// Example: setLimit(20, 10) stores "20,10", offset first, then row count.
		m_limit = offset + "," + length;
	}
	
	// {设置主键，当key非空值的时候，把值存入主键hash}
	public void setPrimaryKey(String key) {
		if (key != null) {
			// Only the presence of the key is checked later; the stored true is never read.
			m_primaryMap.put(key, true);
		}
	}
	
	// {设置自增长,当key非空值的时候，把值存入自增长hash}
	public void setAutoIncrease(String key){
		if (key != null) {
			m_autoIncrease.put(key, true);
		}
	}
	
	// {设置字段展示，当key非空值的时候，把值存入展示hash}
	public void setDisplayColumn(String key){
		if (key != null) {
			m_displayColumns.put(key, true);
		}
	}
	
	// {设置别名}
	public void setAs(String key, String asValue) {
		if (key != null) {
			// A null asValue is stored but getColumns treats it the same as no alias.
			m_as.put(key, asValue);
		}
	}
	
	// {设置最大数}
	public void setMax(String key){
		if (key != null) {
			m_max.put(key, true);
		}
	}
	
	/**
	 * 当需要across table query时设置on的字段
	 * @param onColumn  字段in this table
	 */
	public void setOn(String onColumn){
		m_on = onColumn;
	}
	
	// 取得建表用的字段名和字段类型
	private Map<String, String> get_createtable_object_vars() {
		Map<String, String> map = new HashMap<String, String>();
		Field[] fields = getClass().getDeclaredFields();
		for (int i=0; i<fields.length; i++) {
			Field field = fields[i];
			field.setAccessible(true);
			try {
				Object o = field.get(this);
				Class t = field.getType();
				String name = field.getName();
				// Defaults are keyed by field name and appended after the type text, so
				// setColumnDefault must be called before createTable; e.g. "DEFAULT 0" for an int
				// field "age" gives "integer DEFAULT 0".
				String defaultValue = m_tableColumnsDefault.get(name);
				
				if (name.startsWith("m_")){
					continue;
				}
				
				if (t == String.class) {
					// A non-empty String field value is used verbatim as that column's definition
					// (and its default is then not appended); otherwise the column becomes
					// varchar(64).
					if (StringUtil.isNullOrEmpty(o)){
						map.put(name, "varchar(64) " + StringUtil.nullToEmpty(defaultValue));
					} else {
						map.put(name, String.valueOf(o));
					}
					
				} else if (t == int.class) {
					map.put(name, "integer " + StringUtil.nullToEmpty(defaultValue));
				} else if (t == long.class) {
					// long fields also map to "integer", the same as int.
					map.put(name, "integer " + StringUtil.nullToEmpty(defaultValue));
				}
			} catch (Exception e) {
			}
		}
		return map;
	}
	
	// 返回建表的sql语句
	private String getCreateTableSql() {
		// Column order follows HashMap iteration, so it is not the field order.
		String sql = "CREATE TABLE IF NOT EXISTS `" + getTableName() + "` (";
		Map<String, String> map = get_createtable_object_vars();
		for (String k : map.keySet()) {
			String v = map.get(k);
			sql += "`" + k + "` " + v;
			// Example: a primary, auto-increase int field "id" gives `id` integer  PRIMARY KEY
			// AUTO_INCREMENT, (the space comes from the empty default).
			if (m_primaryMap.get(k) != null){
				sql += " PRIMARY KEY";
			}
			if (m_autoIncrease.get(k) != null){
				sql += " AUTO_INCREMENT";
			}
			sql += ",";
		}
		// Removes the comma after the last column; with no columns there is no comma, and the
		// result ends in "()".
		int pos = sql.lastIndexOf(",");
		if (pos > 0) {
			sql = sql.substring(0, pos);
		}
		sql += ")";
		return sql;
	}
	
	// {查询当前表的字段名和字段类型}
	private Map<String, String> getTableColumns(QueryService queryService) {
		Map<String, String> map = new HashMap<String, String>();
		String sql = "PRAGMA table_info(`" + getTableName() + "`)";
		// Rows missing a "name" or "type" value are skipped; a table that does not exist gives an
		// empty map.
		List<Map<String, String>> list = queryService.query(sql);
		for (Map<String, String> item : list) {
			String name = item.get("name");
			String type = item.get("type");
			if (name!=null && type!=null){
				map.put(name, type);
			}
		}
		return map;
	}

	// {生成查询用的字段列表}
	public String getColumns() {
		String table = getTableName();
		// With the protected constructor and no generateTableColumns call this map is empty, so
		// nothing is selected.
		Map<String, String> tableColumns = m_tableColumns;
		Map<String, String> map = get_object_vars();
		String columns = "";
		// Every column starts with a comma, so the result is either empty or begins with ","; e.g.
		// fields id and name on table user give ",`user`.`id`,`user`.`name`" in hash order.
		for (String k : map.keySet()) {
			String v = map.get(k);
			if (tableColumns.get(k) != null){	// 当表中存在字段时
				// An empty display set selects all matching columns; otherwise only the listed
				// ones.
				if (m_displayColumns.size() <= 0 || m_displayColumns.get(k) != null){
					String as = m_as.get(k);
					if (m_max.get(k) != null){
						if (as != null){
							columns += ",MAX(`" + table + "`.`" + k + "`) AS `" + as + "`";
						} else {
							// Without an alias the MAX column is named after the field, so readers
							// of the result still find it under its own name.
							columns += ",MAX(`" + table + "`.`" + k + "`) AS `" + k + "`";
						}
					} else {
						columns += ",`" + table + "`.`" + k + "`";
						if (as != null){
							// Unlike the MAX branch, this alias is written without backquotes.
							columns += " AS " + as;
						}
					}
					// All extra column clauses are appended again after each selected column.
					if (m_columnClauseArray.size() > 0){
						
						// {循环添加m_columnClauseArray中的字段子句}
						for (Iterator i = m_columnClauseArray.iterator(); i.hasNext();) {
							String clause = (String) i.next();
							columns += "," + clause;
						}
					}
				}
			} 
		}
		return columns;
	}
	
	// {获得表的insert语句之 insert into “键值对” VALUES(“键值对值”)}
	public String getInsertClause() {
		String columns = "";
		String values = "";
		List<String> cs = new ArrayList<String>();	// 表字段名集合
		List<String> vs = new ArrayList<String>();	// 表字段值集合

		Map<String, String> tableColumns = m_tableColumns;
		
		Map<String, String> map = get_object_vars();
		for (String k : map.keySet()){	// 只取表中存在的字段
			String v = map.get(k);
			if (tableColumns.get(k) != null){
				cs.add(k);
				// Null or empty values become SQL NULL; int fields are quoted like strings, e.g.
				// id=5 gives '5'.
				if (StringUtil.isNullOrEmpty(v)){
					vs.add("NULL");
				} else {
					vs.add("'" + escape(v) + "'");
				}
			}
		}
		int index = 0;

		//  这一步旨在生成“字段名部分的sql”如：(`id`,`userName`,`age`)
		for (String k : cs){
			if (index == 0){	// 为0时，首位不加逗号
				columns += "`" + k + "`";
			} else {
				columns += ",`" + k + "`"; // 如果不为0，字段名前加逗号
			}
			index ++;
		}
		// The result looks like `id`,`name`) VALUES('5','O''Hara' so the caller supplies the
		// opening "(" and final ")"; cs and vs are filled in the same loop, so names and values
		// stay aligned.
		columns += ") VALUES(";
		index = 0;
		
		// 生成字段值部分
		for (String v : vs){
			if (index == 0){
				values += v;
			} else {
				values += "," + v;
			}
			index ++;
		}
		
		// 最后两部分组合成sql语句
		return columns + values;
	}
	
	// 返回条件语句，该处为on的返回方法
	public String getOn(){
		String table = getTableName();
		// setOn must be called first, since m_on is written into the text as it is.
		return "`" + table + "`.`" + m_on + "`";
	}
	
	// 设置where条件语句的key、value值
	public void setAndWhere(String column, String container) {
		// container carries the operator and value, e.g. setAndWhere("name", "='abc'") yields "
		// AND `user`.`name`='abc'"; quoting is up to the caller.
		m_andWhere.put(column, container);
	}
	
	// 设置where条件语句的key、value值
	public void setOrWhere(String column, String container) {
		m_orWhere.put(column, container);
	}
	
	// 添加AND条件子句
	public void addAndWhereClause(String clause){
		m_andWhereClauseArray.add(clause);
	}

	// {使用value来凑成sql语句的Where语句段，返回完整的Where sql语句段}
	public String getWhereClause() {
		String sql = "";

		String table = getTableName();
		if (m_andWhere.size() > 0) {
			for (String k : m_andWhere.keySet()) {
				// Every piece begins with " AND " or " OR ", so the result follows an earlier
				// condition; it is empty when nothing is set.
				sql += " AND `" + table + "`.`" + k + "`" + m_andWhere.get(k);
			}
		}
		if (m_orWhere.size() > 0){
			for (String k : m_orWhere.keySet()) {
				sql += " OR `" + table + "`.`" + k + "`" + m_orWhere.get(k);
			}
		}
		// Order is all AND pairs, then OR pairs, then raw clauses, with no parentheses, so SQL
		// gives AND higher precedence than OR.
		if (m_andWhereClauseArray.size() > 0){

			// {遍历m_andWhereClauseArray，逐条加上AND条件}
			for (Iterator i = m_andWhereClauseArray.iterator(); i.hasNext(); ) {
				String clause = (String)i.next();
				sql += " AND " + clause;
			}
		}

		// 把='null'替换成is null
		sql = sql.replaceAll("(='null')", " is null ");
		
		return sql;
	}
	
	// {设置需要更新的字段和值}
	public void setUpdate(String column, Object container){
		// Only keys that are also object fields and table columns are used; the field values
		// themselves are ignored by getUpdateClause.
		m_update.put(column, container);
	}
	
	// {添加更新子句}
	public void setUpdateClause(String clause){
		m_updateClauseArray.add(clause);
	}
	
	// {该方法主要用于Update}
	public String getUpdateClause() {

		String updateStr = "";
		Map<String, String> map = get_object_vars();
		Map<String, String> tableColumns = m_tableColumns;
		for (String k : map.keySet()){	// 遍历本类成员变量

			if (tableColumns.get(k) != null){ // 表中存在该字段时
                Object v = m_update.get(k);
                // Integer and Long go in bare, the string "NULL" becomes SQL NULL, other values
                // are escaped and quoted; e.g. age=30 and name="O'Hara" give
                // `age`=30,`name`='O''Hara'.
                if (v instanceof  Integer || v instanceof Long){
                    updateStr += "`" + k + "`=" + v + ",";
                } else {
                    if (StringUtil.isNullOrEmpty(v) == false){
                        if ("NULL".equals(v)){
                            updateStr += "`" + k + "`" + "= NULL,";
                        } else {
                            updateStr += "`" + k + "`" + "='" + escape(String.valueOf(v)) + "',";
                        }
                    }
                }
			}
		}

		// 遍历m_updateClauseArray，把其中的子句添加在后面
		for (Iterator i = m_updateClauseArray.iterator(); i.hasNext(); ){
			String clause = (String)i.next();
			updateStr += clause + ",";
		}
		// Removes the trailing comma; with nothing to update the result is "".
		return cutEnd(updateStr, ",");
	}
	
	// {如果cut存在于onStr的尾部，就把onStr从cut字符起始位置切掉}
	public static String cutEnd(String onStr, String cut){
		if (onStr != null && cut != null){
			int pos = onStr.lastIndexOf(cut);	// 获取到cut在sql语句中的起始位置
			// pos must be above 0, so a string made only of cut is kept: cutEnd("a=1,", ",") gives
			// "a=1" but cutEnd(",", ",") returns ",".
			if (pos > 0 && cut.length() + pos == onStr.length()){
				// 切去末尾，即截取cut之前的sql
				onStr = onStr.substring(0, pos);
			}
		}
		return onStr;
	}
	
	// {转义单引号}
	protected String escape(String str) {
		if (str != null) {
			// Doubling single quotes keeps values inside single-quoted SQL literals, e.g. O'Hara
			// becomes O''Hara.
			str = str.replace("'", "''");
		}
		return str;
	}
	
	// {设置字段的默认值}
	public void setColumnDefault(String column, String defType){
		// defType is appended verbatim after the column type in getCreateTableSql.
		m_tableColumnsDefault.put(column, defType);
	}
}
