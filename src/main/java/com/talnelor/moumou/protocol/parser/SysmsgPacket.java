/*
 * Parses a sysmsg iq reply into a SysmsgPacketResponse with the message text and a SysmsgType, and
 * passes it to listeners through onSystemMessage.
 */
package com.talnelor.moumou.protocol.parser;

import com.talnelor.moumou.datamodel.response.SysmsgPacketResponse;
import com.talnelor.moumou.listener.ChatListener;
import com.lorvavik.annotation.Described;
import com.lorvavik.util.StringUtil;
import com.lorvavik.xml.XmlElement;

@Described(name = "iq", value = "sysmsg")
public class SysmsgPacket extends BasePacket {

    private SysmsgPacketResponse response;

    @Override
    protected void process(XmlElement element) {
        if (element != null) {
            String type = element.escape("type");

            XmlElement query = element.getChildElement("query");

            // With no query the response stays null, and deliver passes null to listeners.
            if (query != null) {
                String msg = query.getChildElement("msg").getText();
                // A missing or non-numeric type maps through -1.
                SysmsgPacketResponse.SysmsgType sendType = SysmsgPacketResponse.SysmsgType.from(StringUtil.parseIntOr(query.getChildElement("type").getText(), -1));

                response = new SysmsgPacketResponse(msg, sendType);
            }
        }
    }

    @Override
    protected void deliver(ChatListener listener) {
        if (listener != null) listener.onSystemMessage(response);
    }
}
