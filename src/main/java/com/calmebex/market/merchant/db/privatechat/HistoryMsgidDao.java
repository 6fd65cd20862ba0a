/*
 * Keeps a table of one message id per contact for the uid given at construction, keyed by the
 * userid column. saveMsgId inserts or updates a row, getLastMsgId reads it back, and the clear
 * methods set msgid to null while keeping the rows.
 */
package com.calmebex.market.merchant.db.privatechat;

import android.content.ContentValues;

import com.calmebex.market.merchant.db.core.BaseDao;
import com.calmebex.market.merchant.db.model.HistoryMsgidTable;

import java.util.List;

import org.litepal.crud.DataSupport;

public class HistoryMsgidDao extends BaseDao<HistoryMsgidTable> {
    
    public HistoryMsgidDao(String uid) {
        super(new HistoryMsgidTable(uid));
    }
    
    public static String generateTableName(String thisuid) {
        return HistoryMsgidTable.generateTablename(thisuid);
    }
    
    public void saveMsgId(String userid, String lastmsgid) {
        // The new row object is bound to the same uid, so it targets this DAO's table.
        HistoryMsgidTable table = new HistoryMsgidTable(getTable().getUid());
        table.setUserid(userid);
        table.setMsgid(lastmsgid);
        
        // When saveIfNotExist returns false, the msgid is written by updateMsgId instead, which
        // sets it on every row with this userid.
        boolean isSuccessful = table.saveIfNotExist(getTable(), "userid = ?", userid);
        if (!isSuccessful) {
            updateMsgId(userid, lastmsgid);
        }
    }
    
    /**
     * Returns the number of rows LitePal updated.
     */
    private int updateMsgId(String userid, String msgid) {
        ContentValues values = new ContentValues();
        values.put("msgid", msgid);
        return DataSupport.updateAll(getTable(), HistoryMsgidTable.class, values, "userid = ?", userid);
    }
    
    public String getLastMsgId(String userid) {
        List<HistoryMsgidTable> tables = DataSupport.select("msgid")
                .where("userid = ?", userid).find(getTable(), HistoryMsgidTable.class);
        
        // No matching row gives an empty string; when several rows match, the first row returned
        // is used.
        if (tables == null || tables.size() == 0)
            return "";
        
        return tables.get(0).getMsgid();
    }
    
    /**
     * Every row is kept, but msgid becomes null for all contacts.
     */
    public void clearAllMsgIds() {
        ContentValues values = new ContentValues();
        values.put("msgid", (String) null);
        DataSupport.updateAll(getTable(), HistoryMsgidTable.class, values);
    }
    
    /**
     * The uid argument is matched against the userid column, so it is the contact's id, not the
     * owner's.
     */
    public void clearMsgIdForUser(String uid) {
        ContentValues values = new ContentValues();
        values.put("msgid", (String) null);
        DataSupport.updateAll(getTable(), HistoryMsgidTable.class, values, "userid = ?", uid);
    }
    
}
