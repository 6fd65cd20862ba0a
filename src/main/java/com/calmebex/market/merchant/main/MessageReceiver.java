/*
 * Stores chat traffic locally as packets pass through the socket filter chain. Outgoing
 * MessageSendPacket writes are saved and dispatched as sent. Incoming history, delayed, receipt
 * and plain message packets are filtered and saved through MoumouFacade or ChatManager. Each
 * packet is then passed to the next filter, except delayed or plain messages that fail the chat
 * checks: they return early and go no further.
 */
package com.calmebex.market.merchant.main;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.datamodel.response.GetHistoryMessageResponse;
import com.talnelor.moumou.protocol.client.MessageSendPacket;
import com.talnelor.moumou.protocol.parser.DelayedMessagePacket;
import com.talnelor.moumou.protocol.parser.GetHistoryMessagePacket;
import com.talnelor.moumou.protocol.parser.MessagePacket;
import com.talnelor.moumou.protocol.parser.ReceiptPacket;
import com.calmebex.market.merchant.db.privatechat.ChatManager;
import com.calmebex.market.merchant.listener.ExtendedListenerImpl;
import com.lorvavik.filter.chain.Filter;
import com.lorvavik.filter.chain.FilterAdapter;
import com.lorvavik.filter.chain.Session;
import com.lorvavik.util.StringUtil;

import java.util.ArrayList;

public class MessageReceiver extends FilterAdapter {

    @Override
    public void filterWrite(Filter.Next nextFilter, Session session, Object message) {

        // Only outgoing message packets are stored; every other write passes through unchanged.
        if (message != null && message instanceof MessageSendPacket) {
            MoumouMessage moumouMessage = ((MessageSendPacket) message).getMessage();

            // The send time is replaced by Session's getServerTime result before the message is
            // stored.
            moumouMessage.setSendtime(com.talnelor.moumou.service.Session.getInstance().getServerTime(moumouMessage.getSendtime()));

            // The stored copy of an outgoing message starts as read.
            moumouMessage.setIsread(1);
            if (moumouMessage != null) {
                // Filed under the recipient with insertIfAbsent, then announced to
                // ExtendedListenerImpl as sent.
                MoumouFacade.getInstance().saveMessage(moumouMessage);
                ExtendedListenerImpl.getInstance().dispatchSentMessage(moumouMessage);
            }
        }

        // Runs after storing, so the message is in the database before the write continues down
        // the chain.
        super.filterWrite(nextFilter, session, message);
    }

    /**
     * Same rules as in AppEventListener: DATATYPE_0 always passes, DATATYPE_18 only with an
     * sm_seq.
     */
    private boolean isChatMessage(MoumouMessage message) {
        return message.getDatatype() == MoumouMessage.DataType.DATATYPE_0 || message.getDatatype() == MoumouMessage.DataType.DATATYPE_18;
    }

    private boolean isAllowedMessage(MoumouMessage message) {
        return message.getDatatype() != MoumouMessage.DataType.DATATYPE_18 || StringUtil.hasValue(message.getMerchandiseInfo().getSm_seq());
    }

    @Override
    public void filterMessage(Filter.Next nextFilter, com.lorvavik.filter.chain.Session session,
                              Object message) {
        if (message != null) {
            if (message instanceof GetHistoryMessagePacket) {
                GetHistoryMessageResponse historyResponse =
                        ((GetHistoryMessagePacket) message).getResponse();

                if (historyResponse != null && historyResponse.getMessageList() != null) {
                    // The filtered list replaces the response's own list, so later filters and
                    // listeners see only chat messages.
                    ArrayList<MoumouMessage> messages = new ArrayList<MoumouMessage>();

                    for (MoumouMessage current : historyResponse.getMessageList()) {
                        if (isChatMessage(current) && isAllowedMessage(current)) {
                            messages.add(current);
                        }
                    }

                    historyResponse.setMessageList(messages);

                    // Saved through insertMessage one by one; a null list would be skipped by
                    // saveMessages.
                    MoumouFacade.getInstance().saveMessages(historyResponse.getMessageList());
                    // An empty or "0" last id is not saved, so a previously stored id is not
                    // replaced by it.
                    if (StringUtil.hasValue(historyResponse.getLastmsgid()) && !"0".equalsIgnoreCase(historyResponse.getLastmsgid())) {
                        MoumouFacade.getInstance().saveLastMsgId(historyResponse.getUserid(),
                                historyResponse.getLastmsgid());

                    }
                }
            } else if (message instanceof DelayedMessagePacket) {
                MoumouMessage delayedMessage = ((DelayedMessagePacket) message).getMessage();

                // A rejected delayed message returns without calling the next filter, so nothing
                // after this one sees it.
                if (!isChatMessage(delayedMessage) || !isAllowedMessage(delayedMessage)) {
                    return;
                }

                if (delayedMessage != null) {
                    MoumouFacade.getInstance().saveMessage(delayedMessage);
                }
            } else if (message instanceof ReceiptPacket) {
                // A receipt needs both uuid and user id; it marks the matching stored message SENT
                // in that user's chat table.
                if (((ReceiptPacket) message).getUuid() != null && ((ReceiptPacket) message).getUserId() != null) {
                    ChatManager.getInstance()
                            .getChatTable(((ReceiptPacket) message).getUserId())
                            .updateStatus(((ReceiptPacket) message).getUuid(),
                                    ((ReceiptPacket) message).getUserId(),
                                    MoumouMessage.Status.SENT.getValue());
                }
            } else if (message instanceof MessagePacket) {
                MoumouMessage msg = ((MessagePacket) message).getMessage();

                // Same early return as for delayed messages.
                if (!isChatMessage(msg) || !isAllowedMessage(msg)) {
                    return;
                }

                if (msg != null) {
                    MoumouFacade.getInstance().saveMessage(msg);
                }
            }
        }

        // Reached for every packet not dropped above.
        super.filterMessage(nextFilter, session, message);
    }
}
