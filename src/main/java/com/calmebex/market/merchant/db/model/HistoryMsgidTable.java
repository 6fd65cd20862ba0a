/*
 * Maps one row of a per-uid table that stores a msgid for each userid. The uid passed to the
 * constructor is not stored as a column and only builds the table name, so each instance reads and
 * writes its own uid's table.
 */
package com.calmebex.market.merchant.db.model;

import com.calmebex.market.merchant.db.core.DynamicTableDataSupport;

import java.util.regex.Pattern;

import org.litepal.annotation.Column;

/**
 * 历史消息ID表
 *
 * CREATE TABLE IF NOT EXISTS table_moumou_history_msgid_uid_[uid] (
 * userid varchar(64) ,
 * msgid varchar(64) ,
 * PRIMARY KEY ( userid )
 * );
 */
public class HistoryMsgidTable extends DynamicTableDataSupport {

    /**
     * Marked ignore so it is not a column; getTableName reads it to pick the table.
     */
    @Column(ignore = true)
    private String mUid;

    /**
     * Primary key, so a table holds at most one msgid per userid.
     */
    @Column(columnType = "varchar(64)", primaryKey = true)
    private String userid;
    @Column(columnType = "varchar(64)")
    private String msgid;

    public HistoryMsgidTable(String uid) {
        mUid = uid;
    }

    public String getUid() {
        return mUid;
    }

    /**
     * Group 1 captures the text after the prefix, e.g. "table_moumou_history_msgid_uid_42" yields
     * "42". The pattern has no anchors, so it can also match inside longer text.
     */
    public static Pattern generatePattern() {
        return Pattern.compile("table_moumou_history_msgid_uid_(\\S*)");
    }

    public static String generateTablename(String uid) {
        return "table_moumou_history_msgid_uid_" + uid;
    }
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    @Override
    public String getTableName() {
        return generateTablename(mUid);
    }
}
