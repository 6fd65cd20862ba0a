/*
 * Turns a presence stanza into a PresencePacketResponse holding the sender, the presence type
 * parsed from the show child's text, and the packet type from the type attribute, then passes it
 * to listeners through onPresence.
 */
package com.talnelor.moumou.protocol.parser;

import com.talnelor.moumou.datamodel.response.PacketResponse;
import com.talnelor.moumou.datamodel.response.PresencePacketResponse;
import com.talnelor.moumou.listener.ChatListener;
import com.talnelor.moumou.protocol.client.PresenceClientPacket;
import com.lorvavik.annotation.Described;
import com.lorvavik.xml.XmlElement;

@Described(name = "presence", value = "")
public class PresencePacket extends BasePacket {

    /**
     * Null until a non-null element is processed; until then deliver passes null on.
     */
    private PresencePacketResponse response;

    @Override
    protected void process(XmlElement element) {
        if (element != null) {
            String type = element.escape("type");
            String from = element.escape("from");

            PresenceClientPacket.PresenceType presenceType = PresenceClientPacket.PresenceType.from(element.getChildElement("show").getText());

            response = new PresencePacketResponse(from, presenceType);
            response.setType(PacketResponse.Type.from(type));
        }
    }

    @Override
    protected void deliver(ChatListener listener) {
        if (listener != null) listener.onPresence(response);
    }
}
