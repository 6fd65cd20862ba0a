/*
 * Stores private chat messages in a table chosen from the userid and uid given at construction.
 * Each method builds or reuses a PrivateChatTable carrying those ids and passes it to LitePal's
 * DataSupport calls as the table selector, so every read and write stays in that table. Incoming
 * MoumouMessage objects are copied field by field into rows. History is read newest-first in pages
 * of 20 and returned oldest-first, with messages still sending after 60 seconds of server time
 * reported as failed.
 */
package com.calmebex.market.merchant.db.privatechat;

import android.content.ContentValues;
import android.text.TextUtils;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.datamodel.response.LocalHistoryMessageResponse;
import com.talnelor.moumou.service.Session;
import com.calmebex.market.merchant.db.core.BaseDao;
import com.calmebex.market.merchant.db.core.TableManager;
import com.calmebex.market.merchant.db.model.PrivateChatTable;
import com.lorvavik.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class PrivateChatDao extends BaseDao<PrivateChatTable>{

    public PrivateChatDao(String userid,String uid){
        // The BaseDao constructor creates this table, so a new dao can save messages right away.
        super(new PrivateChatTable(userid,uid));
    }

    private String getUserid(){
        return getTable().getUserid();
    }
    private String getUid(){
        return getTable().getUid();
    }


    /** 查询和当前用户聊天的表名 */
    public static String tableNameFor(String userid, String uid){
        return PrivateChatTable.generateTablename(userid, uid);
    }

    public  void saveMessage(MoumouMessage mm) {

        // A fresh row with the same ids, so it resolves to the same table as getTable().
        PrivateChatTable table = new PrivateChatTable(getUserid(),getUid());
        table.setCursorid(mm.getCursorid());
        table.setUuid(mm.getUuid());
        table.setBody(mm.getBody());
        // getDatatype, getDirection and getStatus are dereferenced here, so a message missing any
        // of them throws NullPointerException.
        table.setDatatype(mm.getDatatype().getValue());
        table.setDirection(mm.getDirection().getValue());
        table.setIsread(mm.getIsread());
        table.setStatus(mm.getStatus().getValue());
        table.setFromnickname(mm.getFromnickname());
        table.setFromuserid(mm.getFrom());
        table.setSendtime(mm.getSendtime());
        table.setTonickname(mm.getTonickname());
        table.setTouserid(mm.getTo());

        // Matches on uuid and sendtime together; passing getTable() limits the lookup to this
        // dao's table.
        @SuppressWarnings("deprecation")
        List<PrivateChatTable> vExist = DataSupport.where("uuid = ? and sendtime=?", String.valueOf(table.getUuid())
                               , String.valueOf(table.getSendtime()))
                                                   .find(getTable(), PrivateChatTable.class);

        // id is -1 when a matching row already exists or when insertIgnore hits a key conflict,
        // and both cases fall through to the update. Example: a resent message with the same uuid
        // and sendtime skips the insert and overwrites its body and status.
        long id = (vExist != null && vExist.size() > 0) ? -1 : insertIgnore(table);
        if(id == -1){
            ContentValues values = toContentValues(table);
            // isread is left out so that updating a known message cannot reset a read flag already
            // stored, such as one set by markAllRead.
            values.remove("isread");
            // Matches on uuid alone, so every row with that uuid receives the new values.
            update(values, "uuid = ?", new String[] { table.getUuid() });
        }
    }

    public void insertIfAbsent(MoumouMessage mm) {

        PrivateChatTable m = new PrivateChatTable(getUserid(),getUid());
        m.setCursorid(mm.getCursorid());
        m.setUuid(mm.getUuid());
        m.setBody(mm.getBody());
        m.setDatatype(mm.getDatatype().getValue());
        m.setDirection(mm.getDirection().getValue());
        m.setIsread(mm.getIsread());
        m.setStatus(mm.getStatus().getValue());
        m.setFromnickname(mm.getFromnickname());
        m.setFromuserid(mm.getFrom());
        m.setSendtime(mm.getSendtime());
        m.setTonickname(mm.getTonickname());
        m.setTouserid(mm.getTo());

        @SuppressWarnings("deprecation")
        List<PrivateChatTable> vExist = DataSupport.where("uuid = ?", String.valueOf(m.getUuid())).find(getTable(), PrivateChatTable.class);

        if (vExist == null || vExist.size() <= 0) {
            insert(m);
        }
    }

    /** 读取私信历史消息 */
    @SuppressWarnings("deprecation")
    public List<PrivateChatTable> loadHistory(long dateLimit) {
        List<PrivateChatTable> items = new ArrayList<PrivateChatTable>();
        // 0 means the first page: the newest 20 rows. Otherwise it returns 20 rows strictly older
        // than dateLimit, so passing the oldest sendtime of the previous page gives the next older
        // page.
        if (dateLimit == 0) {
            items = DataSupport.order("sendtime desc").limit(20).find(getTable(), PrivateChatTable.class);
        } else {
            items = DataSupport.order("sendtime desc").where("sendtime < ?", String.valueOf(dateLimit)).limit(20)
                               .find(getTable(), PrivateChatTable.class);
        }
        return items;
    }


    public LocalHistoryMessageResponse loadHistoryResponse(long beginTime){

        List<MoumouMessage> vMessage = new ArrayList<MoumouMessage>();

        List<PrivateChatTable> vTable = loadHistory(beginTime);

        if( vTable != null )
        {
            // Walks the descending page backwards so the response lists messages oldest first.
            for (int i = vTable.size()-1;i>=0;i--) {
                PrivateChatTable t = vTable.get(i);
                MoumouMessage mm = markFailedIfTimedOut(t.toMoumouMessage());
                vMessage.add(mm);
            }
        }

        // The page is sorted by sendtime descending, so its last element is the oldest row
        // returned.
        boolean loadend = mapColumnsByName(vTable); //查到的数据库最早消息是否已经在列表中查到,是则认为到头了

        return new LocalHistoryMessageResponse(loadend, vMessage);

    }

    @SuppressWarnings("deprecation")
    private boolean mapColumnsByName(List<PrivateChatTable> loadend){

       PrivateChatTable table = DataSupport.select("uuid").order("sendtime asc").limit(1).findLast(getTable(), PrivateChatTable.class);


        // True when the table has no row, the page is null or empty, or the page's oldest uuid
        // equals the uuid fetched above. Example: a page ending at the first stored message stops
        // further loading.
        return  table == null || loadend == null || loadend.size() == 0
                || (StringUtil.hasValue(loadend.get(loadend.size() - 1).getUuid())
                    && loadend.get(loadend.size() - 1).getUuid().equals(table.getUuid()));
    }

    private MoumouMessage markFailedIfTimedOut(MoumouMessage vm) {
        // A SENDING message whose sendtime is more than 60000 ms before server time is reported as
        // FAILED. Only the returned object changes; the stored row keeps its status.
        if (vm.getStatus() == MoumouMessage.Status.SENDING &&
                Session.getInstance().getServerTime(System.currentTimeMillis()) - vm.getSendtime() > 60000) {
            vm.setStatus(MoumouMessage.Status.FAILED);
        }
        return vm;
    }
    /** 查询本地最新消息（按消息发送时间倒排，取第一条） */
    @SuppressWarnings("deprecation")
    public PrivateChatTable findLatest() {
        PrivateChatTable t = DataSupport.order("sendtime desc").findFirst(getTable(), PrivateChatTable.class);
        return t == null ? null : t;
    }

    /**
     * 更新消息状态
     * @param uuid 消息UUId
     * @param uid 接收者
     * @param status 消息状态
     */
    public int updateStatus(String uuid, String uid, int status) {
        int ret = 0;
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        // Updates only when both uuid and uid are non-empty, matching uid against touserid;
        // otherwise nothing changes and 0 is returned.
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(uid)) {
            ret = DataSupport.updateAll(getTable(), PrivateChatTable.class, cv, "uuid = ? and touserid = ?", uuid, uid);
        }
        return ret;
    }
    public int markAllRead() {
        ContentValues cv = new ContentValues();
        cv.put("isread", 1);
        // Sets isread to 1 on every unread row and returns how many rows changed.
        return DataSupport.updateAll(getTable(), PrivateChatTable.class, cv, "isread = ?", String.valueOf(0));
    }

    /** 删除本表中所有私信 */
    public void clearAll() {
        DataSupport.deleteAll(getTable(), PrivateChatTable.class);
    }

    public void dropTable() {
        TableManager.getInstance().dropTable(getTable());
        // After the table is dropped, ChatManager.removeChatTable is called with the userid only.
        ChatManager.getInstance().removeChatTable(getUserid());
    }

    /** 计算本地未读消息总数 */
    @SuppressWarnings("deprecation")
    public int countUnread() {
        // Counts only unread rows whose direction is IN, so unread outgoing messages are excluded.
        return DataSupport.select("uuid")
                          .where("isread = ? and direction = ?", String.valueOf(0),String.valueOf(MoumouMessage.Direction.IN.getValue()) )
                          .count(getTable(),PrivateChatTable.class);
    }

    /** 获取仍处在发送中状态且未超时的消息 */
    public List<PrivateChatTable> findSending() {
        // Uses the same 60-second server-time window as markFailedIfTimedOut. The method never
        // returns null, returning an empty list when the query yields none.
        @SuppressWarnings("deprecation")
        List<PrivateChatTable> vSending = DataSupport.where("status = ? and sendtime > ?",
                String.valueOf(MoumouMessage.Status.SENDING.getValue()), String.valueOf(Session.getInstance()
                                                                                                .getServerTime(System.currentTimeMillis()) - 60000)).find(getTable(), PrivateChatTable.class);
        return vSending != null ? vSending : new ArrayList<PrivateChatTable>();
    }
}
