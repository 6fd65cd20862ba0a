/*
 * Finds the chat tables that belong to the logged-in user and runs bulk operations over them
 * through the shared ChatManager's DAOs. getChatUsers matches every database table name against a
 * per-user pattern to recover contact ids. The clear methods and getRecentContacts iterate over
 * those ids and fetch each contact's PrivateChatDao from ChatManager.getInstance() rather than
 * from this object. getRecentContacts turns each table's newest row into a contact entry, adds up
 * the unread counts and sorts the list by time, newest first.
 */
package com.calmebex.market.merchant.db.privatechat;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.datamodel.bean.RecentContact;
import com.talnelor.moumou.datamodel.bean.RecentPrivateChatContact;
import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;
import com.talnelor.moumou.datamodel.response.RecentContactResponse;
import com.calmebex.market.merchant.db.model.PrivateChatTable;
import com.calmebex.market.merchant.exception.NotLoginException;
import com.calmebex.market.merchant.socket.RecentContactCache;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.util.FatalLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.exceptions.DatabaseGenerateException;
import org.litepal.tablemanager.Connector;
import org.litepal.util.DBUtility;

public class ChatTableManager {
    
    /**
     * A DatabaseGenerateException is reported and turned into an empty list, so callers see no
     * chat users instead of an exception.
     */
    public final List<String> getTableNames() {
        List<String> tables;
        try {
            tables = DBUtility.findAllTableNames(Connector.getDatabase());
        } catch (DatabaseGenerateException e) {
            FatalLog.fatal(e);
            tables = new ArrayList<>(0);
        }
        return tables;
    }
    
    public final List<String> getChatUsers() {
        List<String> result = new ArrayList<>();
        
        Pattern myPattern = PrivateChatTable.generateThisUserPattern(CurrentUser.getInstance().getUid());
        
        List<String> tables = getTableNames();
        // Table names that do not match the pattern are skipped, and the result keeps the order in
        // which LitePal returned the names.
        for (String table : tables) {
            Matcher matcher = myPattern.matcher(table);
            // The pattern spans the whole table name. Group 1 of each match is used as the
            // contact's user id.
            if (matcher.find()) {
                String userid = matcher.group(1);
                result.add(userid);
            }
        }
        return result;
    }
    
    public final void clearChatCache() {
        // Calls clearAll on each contact's DAO, creating and caching the DAO first if it was not
        // cached yet.
        for (String userid : getChatUsers()) {
            ChatManager.getInstance().getChatTable(userid).clearAll();
        }
    }
    
    public final void clearDrafts() {
        // Calls dropTable on each contact's DAO; the DAO objects stay cached in ChatManager's map
        // afterwards.
        for (String userid : getChatUsers()) {
            ChatManager.getInstance().getChatTable(userid).dropTable();
        }
    }
    
    public final void clearRecentContacts() {
        for (String userid : getChatUsers()) {
            // Calls markAllRead on each contact's DAO; no contact entry or table is removed by
            // this method.
            ChatManager.getInstance().getChatTable(userid).markAllRead();
        }
    }
    
    public final RecentContactResponse getRecentContacts() throws NotLoginException {
        // The login check runs before any table is read, so nothing is cached for a logged-out
        // user.
        if (!CurrentUser.getInstance().isLoggedIn())
            throw new NotLoginException();
        
        List<String> userids = getChatUsers();
        
        List<RecentContact> list = new ArrayList<>(userids.size());
        int unreadcount = 0;
        
        for (String userid : userids) {
            
            PrivateChatTable table = ChatManager.getInstance().getChatTable(userid).findLatest();
            
            // A fresh UserInfoBean holding only the user id is cached before the empty-table
            // check, so contacts with no rows are cached as well.
            UserInfoBean item = new UserInfoBean();
            item.setUserId(userid);
            RecentContactCache.getInstance().cacheUserInfo(item);
            
            // A contact whose table has no newest row still gets an entry, built from a message
            // with a random UUID, null other fields, send time 0 and an unread count of 0, and it
            // adds nothing to unreadcount.
            if (table == null) {
                MoumouMessage latest = new MoumouMessage(UUID.randomUUID().toString(), null, null);
                latest.setSendtime(0);
                list.add(new RecentPrivateChatContact(item, latest, 0));
                continue;
            }
            MoumouMessage latest = table.toMoumouMessage();
            // The per-contact count is summed into the total returned alongside the list; for
            // example, unread counts of 2, 0 and 5 give a total of 7.
            int unread = ChatManager.getInstance().getChatTable(userid).countUnread();
            unreadcount += unread;
            // Incoming messages take the contact's nickname from the sender, outgoing ones from
            // the recipient; any other direction leaves the nickname unset.
            switch (latest.getDirection()) {
                case IN:
                    item.setNickName(latest.getFromnickname());
                    break;
                case OUT:
                    item.setNickName(latest.getTonickname());
                    break;
            }
            
            list.add(new RecentPrivateChatContact(item, latest, unread));
        }
        
        // Sorting runs only after every entry is built, ordering by RecentContact.getTime from
        // latest to oldest.
        Collections.sort(list, new RecentContactComparator(this));
        
        return new RecentContactResponse(list, unreadcount);
    }
    
}
