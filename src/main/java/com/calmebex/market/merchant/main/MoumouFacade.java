/*
 * Ties the socket connection to the local chat database as a singleton on top of
 * ConnectionController2. It authenticates with the current user's token, files messages in
 * per-user chat tables from ChatManager, keeps the last history message id per user, and resends
 * messages still marked sending. Outgoing messages are filed under the recipient and incoming ones
 * under the sender; other directions are ignored. AppEventListener and MessageReceiver call it on
 * login, online, history and message events, and logoutSocket closes the connection and clears
 * local status and contacts.
 */
package com.calmebex.market.merchant.main;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.datamodel.bean.SaslAuthBean;
import com.talnelor.moumou.datamodel.response.LocalHistoryMessageResponse;
import com.talnelor.moumou.datamodel.response.RecentContactResponse;
import com.talnelor.moumou.protocol.client.PresenceClientPacket;
import com.calmebex.market.merchant.db.model.PrivateChatTable;
import com.calmebex.market.merchant.db.privatechat.ChatManager;
import com.calmebex.market.merchant.exception.NotLoginException;
import com.calmebex.market.merchant.function.chatroom.utils.PictureSendTaskFactory;
import com.calmebex.market.merchant.socket.MoumouStatus;
import com.calmebex.market.merchant.socket.RecentContactCache;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.util.JsonUtil;
import com.lorvavik.util.SocketLog;
import com.draralia.module.common.diagnostics.PerformanceTimer;
import com.draralia.module.common.socket.ConnectionController2;

import java.util.List;
import java.util.UUID;

public class MoumouFacade extends ConnectionController2 {

    static final MoumouFacade instance = new MoumouFacade();

    /**
     * Random once per process and passed with every credentials update, so all authenticateSocket
     * calls in one run share it.
     */
    final String uuid = UUID.randomUUID().toString();

    public static MoumouFacade getInstance() {
        return instance;
    }

    /** Stores an outgoing message in its chat table (still sending), then sends it. */
    public void storeMessage(MoumouMessage message) {
        saveMessage(message);
        send(message);
    }

    /** Sends a message that is already stored; the server's receipt marks it sent. */
    public void send(MoumouMessage message) {
        sendMessage(message);
    }

    /**
     * Credentials are built from CurrentUser's token, so a login must have set it; they are
     * replaced before connect is called, so each call uses the token current at that moment.
     */
    public void authenticateSocket() {
        SaslAuthBean bean =
                new SaslAuthBean(null, null, CurrentUser.getInstance().getToken(), 1);

        updateCredentials(uuid, JsonUtil.toJsonText(bean));

        connect();
    }

    @Override
    public LocalHistoryMessageResponse loadHistory(String userId, long msgid) {
        // Delegates to the user's chat table, which builds the response starting from msgid.
        return ChatManager.getInstance().getChatTable(userId).loadHistoryResponse(msgid);
    }

    @Override
    public void clearConversation(String userId) {
        // Only marks that user's messages read; nothing here deletes rows.
        ChatManager.getInstance().getChatTable(userId).markAllRead();
    }

    public void logoutSocket() {
        SocketLog.info("[moumoufacade] - logoutSocket");

        // Unavailable presence goes out first, while the socket is still open; local status,
        // contacts and picture tasks are cleared after.
        sendPresence(PresenceClientPacket.PresenceType.PRESENCE_TYPE_UNAVAILABLE);
        close();
        // Cleared after closing; the next authenticateSocket sets them again.
        updateCredentials(null, null);
        MoumouStatus.getInstance().setOffline();
        RecentContactCache.getInstance().clearRecentContacts();
        PictureSendTaskFactory.getInstance().destroy();
    }

    public RecentContactResponse getRecentContacts()
            throws NotLoginException {
        // Times the database read and logs it with the calling thread's name.
        long now = PerformanceTimer.now();

        RecentContactResponse response = ChatManager.getInstance().getRecentContacts();

        PerformanceTimer.logElapsed("[DISK IO] - updateRecentContacts:" + Thread.currentThread()
                .getName(), now);

        return response;
    }

    /**
     * Uses insertIfAbsent on the chat table, while insertMessage uses the table's saveMessage;
     * both pick the table the same way.
     */
    @Override
    public void saveMessage(MoumouMessage message) {
        if (message.getDirection() == MoumouMessage.Direction.OUT) {
                ChatManager.getInstance()
                        .getChatTable(message.getTo())
                        .insertIfAbsent(message);

        } else if (message.getDirection() == MoumouMessage.Direction.IN) {

                ChatManager.getInstance()
                        .getChatTable(message.getFrom())
                        .insertIfAbsent(message);
        }
    }

    public void insertMessage(MoumouMessage message) {
        if (message.getDirection() == MoumouMessage.Direction.OUT) {

                ChatManager.getInstance()
                        .getChatTable(message.getTo())
                        .saveMessage(message);

        } else if (message.getDirection() == MoumouMessage.Direction.IN) {

                ChatManager.getInstance()
                        .getChatTable(message.getFrom())
                        .saveMessage(message);
        }
    }

    /**
     * A null list is ignored; each message goes through insertMessage.
     */
    public void saveMessages(List<MoumouMessage> messages) {
        if (messages != null) {
            for (MoumouMessage message : messages) {
                insertMessage(message);
            }
        }
    }

    public void saveLastMsgId(String userId, String msgId) {
        SocketLog.info("[msgid] - save: userid = " + userId + ", msgid = " + msgId);

        ChatManager.getInstance()
                .getHistoryMsgidTable()
                .saveMsgId(userId, msgId);
    }

    public String loadLastMsgId(String userId) {
        String lastMsgId = ChatManager.getInstance()
                .getHistoryMsgidTable()
                .getLastMsgId(userId);

        SocketLog.info("[msgid] - load: userid = " + userId + ", msgid = " + lastMsgId);

        return lastMsgId;
    }

    public void clearMsgIds()
            throws NotLoginException {
        ChatManager.getInstance().getHistoryMsgidTable().clearAllMsgIds();
    }

    public void removeMsgId(String userId) {
        ChatManager.getInstance().getHistoryMsgidTable().clearMsgIdForUser(userId);
    }

    public void clearChatCache() {
        ChatManager.getInstance().clearChatCache();
    }

    public void clearDrafts() {
        ChatManager.getInstance().clearDrafts();
    }

    public void clearRecentContacts() {
        ChatManager.getInstance().clearRecentContacts();
    }

    /**
     * Resends every message still listed as sending, for each chat user; AppEventListener calls
     * this from onOnline.
     */
    public void resendPendingMessages() {
        // For each chat user, the rows still marked sending are turned back into messages and sent
        // again; e.g. users with 1 and 2 pending rows give 3 sends. Rows stay sending until a
        // receipt marks them sent.
        List<String> users = ChatManager.getInstance().getChatUsers();
        for (String user : users) {
            List<PrivateChatTable> sendings = ChatManager.getInstance()
                    .getChatTable(user).findSending();

            for (PrivateChatTable table : sendings) {
                MoumouMessage message = table.toMoumouMessage();

                SocketLog.info("[resend] - uuid = " + message.getUuid() + " body = " + message.getBody());
                send(message);
            }
        }
    }
}
