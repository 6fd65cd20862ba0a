/*
 * Turns a message element whose sender details sit under a delay child into an incoming
 * MoumouMessage marked SERVER_RECEIVED, then reports it to listeners through onMessageSent. It
 * carries no Described annotation, and MessagePacket builds it directly when the delay child is
 * present.
 */
package com.talnelor.moumou.protocol.parser;

import com.talnelor.moumou.datamodel.bean.MoumouMessage;
import com.talnelor.moumou.listener.ChatListener;
import com.lorvavik.client.text.Localizer;
import com.lorvavik.util.StringUtil;
import com.lorvavik.xml.XmlElement;

public class DelayedMessagePacket extends BasePacket {

    private MoumouMessage message;

    @Override
    protected void process(XmlElement element) {
        if (element != null) {

            String body = element.getChildElement("body").getText();

            XmlElement fnext = element.getChildElement("delay");

            String from = fnext.getChildElement("from").getText();
            String fromnickname = fnext.getChildElement("fromnickname").getText();
            String to = fnext.getChildElement("to").getText();
            String tonickname = fnext.getChildElement("tonickname").getText();
            String datatype = fnext.getChildElement("datatype").getText();
            MoumouMessage.DataType dataType = MoumouMessage.DataType.from(StringUtil.parseIntOr(datatype, 0));
            // sendtime is in seconds and is scaled to milliseconds, so "1700" becomes 1700000;
            // missing or unparseable text gives 0.
            long time = StringUtil.parseLongOr(fnext.getChildElement("sendtime").getText(), 0l) * 1000l;
            String uuid = fnext.getChildElement("uuid").getText();

            // Without a uuid, one is derived from time, sender, raw datatype text and body: 5000,
            // "u1", "1" and "hi" give "5000u11hi", which is passed to Localizer.localize.
            if (StringUtil.isNullOrEmpty(uuid)) {
                uuid = Localizer.localize(time + from + datatype + body);
            }

            message = new MoumouMessage(uuid, null, from, fromnickname, to, tonickname, dataType, time, body, MoumouMessage.Direction.IN, MoumouMessage.Status.SERVER_RECEIVED, 0);
        }
    }

    public MoumouMessage getMessage() {
        return message;
    }

    @Override
    protected void deliver(ChatListener listener) {
        if (listener != null) listener.onMessageSent(message);
    }
}
