/*
 * Parses a historymsg iq reply into a GetHistoryMessageResponse: each child of query/MsgList
 * becomes a MoumouMessage, and the isend flag, last message id and user id are carried alongside
 * the list. Direction and status are set per entry by comparing the sender with the Session user
 * id, which is read once before the loop. Listeners get the response through onHistoryMessages.
 */
package com.talnelor.moumou.protocol.parser;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.datamodel.response.GetHistoryMessageResponse;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.service.Session;
import com.lorvavik.annotation.Described;
import com.lorvavik.client.text.Localizer;
import com.lorvavik.util.SocketLog;
import com.lorvavik.util.StringUtil;
import com.lorvavik.xml.XmlElement;
import com.lorvavik.xml.XmlNodeList;

import java.util.ArrayList;
import java.util.List;

@Described(name = "iq", value = "historymsg")
public class GetHistoryMessagePacket extends BasePacket {

    /**
     * Null until process runs on a non-null element; deliver passes it on as is, so listeners may
     * receive null.
     */
    GetHistoryMessageResponse response;

    @Override
    protected void process(XmlElement element) {
        if (element != null) {
            XmlElement queryXmlElement = element.getChildElement("query");
            XmlElement msgList = queryXmlElement.getChildElement("MsgList");
            String isend = queryXmlElement.getChildElement("isend").getText();
            String lastmsgid = queryXmlElement.getChildElement("lastmsgid").getText();
            String userid = queryXmlElement.getChildElement("userid").getText();

            XmlNodeList nodeList = msgList.getChildNodes();
            List<MoumouMessage> messageList = new ArrayList<MoumouMessage>();

            String currentUserId = Session.getInstance().getUserId();
            for (int j = 0, k = nodeList.getLength(); j < k; j++) {
                try {
                    XmlElement message = (XmlElement) nodeList.item(j);

                    // Unlike live messages, a missing or unparseable datatype maps through -1, not
                    // 0.
                    MoumouMessage.DataType dataType = MoumouMessage.DataType.from(StringUtil.parseIntOr(message.escape("datatype"), -1));
                    String fromnickname = message.escape("fromnickname");
                    String body = message.escape("data");
                    // send_time is in seconds, so "60" yields 60000 ms, and bad text yields 0.
                    long time = StringUtil.parseLongOr(message.escape("send_time"), 0l) * 1000l;
                    String toId = message.escape("toid");
                    String fromId = message.escape("fromid");
                    String uuid = message.escape("uuid");
                    String messageId = message.escape("msgid");

                    MoumouMessage.Status status = MoumouMessage.Status.SERVER_RECEIVED;
                    MoumouMessage.Direction direction = MoumouMessage.Direction.IN;

                    // A message is outgoing when its sender equals the session user id. Such
                    // messages are marked OUT and SENT; all others are IN and SERVER_RECEIVED.
                    if (fromId != null && fromId.equals(currentUserId)) {
                        direction = MoumouMessage.Direction.OUT;
                        status = MoumouMessage.Status.SENT;
                    }

                    // Same uuid fallback as for live messages, built from time, fromid, raw
                    // datatype text and data.
                    if (StringUtil.isNullOrEmpty(uuid)) {
                        uuid = Localizer.localize(time + fromId + message.escape("datatype") + body);
                    }

                    MoumouMessage moumouMessage = new MoumouMessage(uuid, messageId, fromId, fromnickname, toId, null, dataType, time, body, direction, status, 1);
                    messageList.add(moumouMessage);
                } catch (Exception ex) {
                    SocketLog.info("saving history error:" + nodeList.item(j).toString());
                }
            }

            // isend counts as true only when it parses to 1; "0", empty or non-numeric text give
            // false.
            response = new GetHistoryMessageResponse(StringUtil.parseIntOr(isend, 0) == 1, userid, lastmsgid, messageList);
        }
    }

    public GetHistoryMessageResponse getResponse() {
        return response;
    }

    @Override
    protected void deliver(ChatListener listener) {
        if (listener != null) listener.onHistoryMessages(response);
    }
}
