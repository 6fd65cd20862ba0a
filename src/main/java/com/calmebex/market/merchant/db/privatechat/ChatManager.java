/*
 * Keeps one eagerly created shared instance that hands out chat DAOs, caching one PrivateChatDao
 * per contact and one HistoryMsgidDao per logged-in user in maps keyed by table name. Each lookup
 * reads the current user's uid first, so after a user switch the same contact maps to a different
 * table name and a different DAO.
 */
package com.calmebex.market.merchant.db.privatechat;

import com.lorvavik.client.CurrentUser;

import java.util.HashMap;
import java.util.Map;

public class ChatManager extends ChatTableManager {
    
    static final ChatManager instance = new ChatManager();
    final GlobalDataDao globalDataDao = new GlobalDataDao();
    
    public static ChatManager getInstance() {
        return instance;
    }
    
    Map<String, PrivateChatDao> chatTables = new HashMap<>();
    Map<String, HistoryMsgidDao> historyMsgidTables = new HashMap<>();
    
    /**
     * Creates the DAO on the first request for a contact and returns that same object afterwards,
     * for as long as tableNameFor yields the same name.
     */
    public PrivateChatDao getChatTable(String userid) {
        String uid = CurrentUser.getInstance().getUid();
        String tablname = PrivateChatDao.tableNameFor(userid, uid);
        PrivateChatDao table = chatTables.get(tablname);
        if (table == null) {
            table = new PrivateChatDao(userid, uid);
            chatTables.put(tablname, table);
        }
        return table;
    }
    
    /**
     * Only drops the cached DAO from the map; this method does not touch the database table, and
     * the next getChatTable call builds a new DAO for it.
     */
    public void removeChatTable(String userid) {
        String uid = CurrentUser.getInstance().getUid();
        String tablname = PrivateChatDao.tableNameFor(userid, uid);
        chatTables.remove(tablname);
    }
    
    public HistoryMsgidDao getHistoryMsgidTable() {
        String uid = CurrentUser.getInstance().getUid();
        String tablname = HistoryMsgidDao.generateTableName(uid);
        HistoryMsgidDao table = historyMsgidTables.get(tablname);
        if (table == null) {
            table = new HistoryMsgidDao(uid);
            historyMsgidTables.put(tablname, table);
        }
        return table;
    }
    
}
