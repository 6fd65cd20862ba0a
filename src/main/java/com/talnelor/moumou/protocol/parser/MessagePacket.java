/*
 * Handles plain message stanzas: when the element has a delay child it hands parsing to a
 * DelayedMessagePacket, otherwise it reads sender, recipient, type, time and uuid from the fnext
 * child and builds an incoming MoumouMessage marked SERVER_RECEIVED. The message is reported to
 * listeners through onMessageReceived.
 */
package com.talnelor.moumou.protocol.parser;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.listener.ChatListener;
import com.lorvavik.annotation.Described;
import com.lorvavik.client.text.Localizer;
import com.lorvavik.util.StringUtil;
import com.lorvavik.xml.XmlElement;
import com.lorvavik.xml.node.EmptyElementNode;

@Described(name = "message", value = "")
public class MessagePacket extends BasePacket {

    /**
     * Set only on the fnext branch of process and null otherwise; deliver passes it on as is.
     */
    private MoumouMessage message;

    @Override
    protected void process(XmlElement element) {
        if (element != null) {
            XmlElement delay = element.getChildElement("delay");
            // Messages carrying a delay element are parsed by DelayedMessagePacket.
            if (!(delay instanceof EmptyElementNode)) {
                DelayedMessagePacket messagePacket = new DelayedMessagePacket();
                // The element returned by the delayed packet's handle is fed back into this same
                // process method, so it takes the fnext branch only if that element has no delay
                // child.
                process(messagePacket.handle(element));
            } else {
                String body = element.getChildElement("body").getText();

                XmlElement fnext = element.getChildElement("fnext");

                String from = fnext.getChildElement("from").getText();
                String fromnickname = fnext.getChildElement("fromnickname").getText();
                String to = fnext.getChildElement("to").getText();
                String tonickname = fnext.getChildElement("tonickname").getText();
                String datatype = fnext.getChildElement("datatype").getText();
                MoumouMessage.DataType dataType = MoumouMessage.DataType.from(StringUtil.parseIntOr(datatype, 0));
                // sendtime seconds become milliseconds: "12" gives 12000, and bad text gives 0.
                long time = StringUtil.parseLongOr(fnext.getChildElement("sendtime").getText(), 0l) * 1000l;
                String uuid = fnext.getChildElement("uuid").getText();

                if (StringUtil.isNullOrEmpty(uuid)) {
                    uuid = Localizer.localize(time + from + datatype + body);
                }

                message = new MoumouMessage(uuid, null, from, fromnickname, to, tonickname, dataType, time, body, MoumouMessage.Direction.IN, MoumouMessage.Status.SERVER_RECEIVED, 0);
            }
        }
    }

    public MoumouMessage getMessage() {
        return message;
    }

    @Override
    protected void deliver(ChatListener listener) {
        if (listener != null) listener.onMessageReceived(message);
    }
}
