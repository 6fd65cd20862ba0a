/*
 * Stores and reads a single integer in the row with _id 1 of the global data table, keeping it as
 * a string.
 */
package com.calmebex.market.merchant.db.privatechat;

import com.calmebex.market.merchant.db.core.BaseDao;
import com.calmebex.market.merchant.db.model.global_data_table;
import com.lorvavik.util.StringUtil;

import org.litepal.crud.DataSupport;

public class GlobalDataDao extends BaseDao<global_data_table> {
    
    public GlobalDataDao() {
        super(new global_data_table());
    }
    
    /**
     * Writes num as a string into row 1 through BaseDao.insert.
     */
    public void setStoredValue(int num) {
        global_data_table data = new global_data_table();
        data.set_id(1);
        data.set_value(String.valueOf(num));
        
        insert(data);
    }
    
    public int getStoredValue() {
        global_data_table data = DataSupport.where("_id = ?", String.valueOf(1)).findFirst(getTable(), global_data_table.class);
        // Returns 1 when the row is missing or when parseIntOr falls back on its default; a stored
        // "5" reads back as 5.
        return data != null ? StringUtil.parseIntOr(data.get_value(), 1) : 1;
    }
    
}
