/*
 * Stores one private chat's messages in a table tied to a chat id, scoped to the logged-in user,
 * and reads them back a page at a time. setup records its parameter as chatId and creates the
 * table; saveMessage, loadHistory and markMessagesRead each build a fresh model for that chatId.
 * Writes run an insert-or-ignore followed by an update matched on uuid, so saving a uuid twice
 * refreshes the stored fields. Reads fetch at most 16 rows newest first, map them with
 * MessageRowMapper, then sort them oldest first.
 */
package com.talnelor.moumou.storage;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.datamodel.dbmodel.TablePrivateChatMessageDBModel;
import com.talnelor.moumou.datamodel.response.LocalHistoryMessageResponse;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.client.query.QueryService;
import com.lorvavik.db.BaseDao;
import com.lorvavik.db.RowMapper;
import com.lorvavik.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PrivateChatMessageTable extends BaseDao {
    /**
     * Assigned only in setup, not in the constructor; every model built by the other methods reads
     * it, so setup must have run before they are called.
     */
    private String chatId;

    public PrivateChatMessageTable(QueryService service, String chatId) {
        super(service, chatId);
    }

    @Override
    protected void setup(QueryService service, Object param) {
        chatId = (String) param;

        TablePrivateChatMessageDBModel model = new TablePrivateChatMessageDBModel(service, chatId);
        // Body is given a text column type here, and new rows default to is_read 0, i.e. unread,
        // when no value is supplied.
        model.body = "text";
        model.setColumnDefault("is_read", "DEFAULT 0");
        model.setPrimaryKey("uuid");

        model.createTable(service);
    }

    /**
     * Save message to local storage. If the message uuid is not set, it will auto generate one.
     */
    public void saveMessage(MoumouMessage message) {
        // uuid is the primary key and the later update matches on it, so a message without one
        // gets a random UUID, and the caller's object keeps that value.
        if (StringUtil.isEmpty(message.getUuid())) {
            message.setUuid(UUID.randomUUID().toString());
        }

        insertMessage(message);
    }

    private void insertMessage(MoumouMessage message) {
        TablePrivateChatMessageDBModel model = new TablePrivateChatMessageDBModel(getService(), chatId);

        model.uuid = message.getUuid();
        model.cursorid = message.getCursorid();
        model.from = message.getFrom();
        model.fromnickname = message.getFromnickname();
        model.to = message.getTo();
        model.tonickname = message.getTonickname();
        // Datatype, direction and status must be non-null, since getValue is called on each in
        // both the insert and the update step.
        model.datatype = message.getDatatype().getValue();
        model.sendtime = message.getSendtime();
        model.body = message.getBody();
        model.direction = message.getDirection().getValue();
        model.status = message.getStatus().getValue();
        model.login_userid = CurrentUser.getInstance().getUid();
        model.is_read = message.getIsread();

        // On a new uuid this inserts the full row; on an existing uuid it leaves the row for the
        // update below.
        insertOrIgnore(model);

        // The update sets every field except uuid, login_userid and is_read, so resaving a stored
        // message with is_read 1 keeps it at 1 while body, status and the rest take the new
        // values.
        model.setUpdate("cursorid", message.getCursorid());
        model.setUpdate("from", message.getFrom());
        model.setUpdate("fromnickname", message.getFromnickname());
        model.setUpdate("to", message.getTo());
        model.setUpdate("tonickname", message.getTonickname());
        model.setUpdate("datatype", message.getDatatype().getValue());
        model.setUpdate("sendtime", message.getSendtime());
        model.setUpdate("body", message.getBody());
        model.setUpdate("direction", message.getDirection().getValue());
        model.setUpdate("status", message.getStatus().getValue());

        // Single quotes in the uuid are doubled so the value stays inside the SQL string literal,
        // e.g. a'b becomes 'a''b'.
        model.setAndWhere("uuid", "='" + message.getUuid().replace("'", "''") + "'");
        update(model);
    }

    public LocalHistoryMessageResponse loadHistory(long timestamp) {
        List<MoumouMessage> list = queryMessages(timestamp);

        boolean isEnd;
        LocalHistoryMessageResponse response;
        if (!StringUtil.isNullOrEmpty(list)) {
            // 16 matches the row limit in queryMessages, so fewer rows mean no older messages
            // remain.
            isEnd = list.size() < 16;

            // The query returns newest first; sorting ascending moves the oldest row to index 0,
            // which is the row dropped below on a full page.
            Collections.sort(list, new MessageTimeComparator(this));

            // a full page means more history exists; the oldest row only served to detect that
            if (!isEnd) {
                list.remove(0);
            }

            // A full page of 16 rows yields isEnd false with 15 messages; a page of 10 rows yields
            // isEnd true with all 10.
            response = new LocalHistoryMessageResponse(isEnd, list);
        } else {
            // No rows ends the history and still returns an empty list rather than null.
            isEnd = true;
            response = new LocalHistoryMessageResponse(isEnd, new ArrayList<MoumouMessage>());
        }

        return response;
    }

    private List<MoumouMessage> queryMessages(long timestamp) {
        TablePrivateChatMessageDBModel model = new TablePrivateChatMessageDBModel(getService(), chatId);

        // A positive timestamp limits rows to messages sent at or before it; zero or a negative
        // value applies no time bound and starts from the newest.
        if (timestamp > 0) {
            model.setAndWhere("sendtime", "<= " + timestamp);
        }

        // Only rows saved under the current user's uid are read, matching the login_userid written
        // by insertMessage.
        model.setAndWhere("login_userid", "='" + CurrentUser.getInstance().getUid() + "'");
        // Newest first and capped at 16 rows from offset 0, so the page holds the most recent
        // messages within the time bound.
        model.setOrderbyClause(model.getFullColumn("sendtime") + " DESC");
        model.setLimit(0, 16);
        return queryOne(model, new MessageRowMapper());
    }

    /**
     * Marks the current user's unread messages with server-received or unknown status as read.
     */
    public void markMessagesRead() {
        TablePrivateChatMessageDBModel model = new TablePrivateChatMessageDBModel(getService(), chatId);
        model.setUpdate("is_read", 1);
        model.setAndWhere("login_userid", "='" + CurrentUser.getInstance().getUid() + "'");
        // Only rows still at is_read 0 are changed, and rows with any status other than the two
        // below keep is_read 0.
        model.setAndWhere("is_read", "= 0");
        model.addAndWhereClause("(status =" + MoumouMessage.Status.SERVER_RECEIVED.getValue() +
                " OR status =" + MoumouMessage.Status.UNKNOWN.getValue() + ")");
        update(model);
    }

    /**
     * Turns one query row, a map from column name to string value, into a MoumouMessage; missing
     * or unparsable numbers fall back to defaults instead of failing.
     */
    private class MessageRowMapper implements RowMapper {
        @Override
        public Object apply(Map map) {
            return toMessage(map);
        }

        public MoumouMessage toMessage(Map<String, String> raw) {
            String uuid = raw.get("uuid");
            String cursorid = raw.get("cursorid");
            String from = raw.get("from");
            String fromnickname = raw.get("fromnickname");
            String to = raw.get("to");
            String tonickname = raw.get("tonickname");
            // A missing or non-numeric datatype, direction or status becomes -1 before its from
            // method maps it; a bad sendtime becomes 0.
            MoumouMessage.DataType datatype = MoumouMessage.DataType.from(StringUtil.parseIntOr(raw.get("datatype"), -1));
            long sendtime = StringUtil.parseLongOr(raw.get("sendtime"), 0L);
            String body = raw.get("body");
            MoumouMessage.Direction direction = MoumouMessage.Direction.from(StringUtil.parseIntOr(raw.get("direction"), -1));
            MoumouMessage.Status status = MoumouMessage.Status.from(StringUtil.parseIntOr(raw.get("status"), -1));
            // A missing or non-numeric is_read reads as 1, so such a row counts as read.
            int isread = StringUtil.parseIntOr(raw.get("is_read"), 1);

            return new MoumouMessage(uuid, cursorid, from, fromnickname,
                    to, tonickname, datatype, sendtime, body, direction, status, isread);
        }
    }
}
