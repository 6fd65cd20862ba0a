/*
 * Reads an auth2 iq reply into a LoginPacketResponse: a type attribute of error yields a failed
 * response with the server's error code and description, and anything else yields a response
 * wrapping a MoumouUser built from the user id and name.
 */
package com.talnelor.moumou.protocol.parser;

import com.talnelor.moumou.datamodel.bean.MoumouUser;
import com.talnelor.moumou.datamodel.response.LoginPacketResponse;
import com.talnelor.moumou.listener.ChatListener;
import com.lorvavik.annotation.Described;
import com.lorvavik.xml.XmlElement;

@Described(name = "iq", value = "auth2")
public class LoginPacket extends BasePacket {

    /**
     * Null until a non-null element is processed; deliver does not use it.
     */
    LoginPacketResponse response;

    @Override
    protected void process(XmlElement element) {
        if (element != null) {
            String type = element.escape("type");
            XmlElement queryXmlElement = element.getChildElement("query");
            // Calling equals on the literal keeps a missing type from throwing and sends it down
            // the success branch.
            if ("error".equals(type)) {
                String errorCode = queryXmlElement.getChildElement("errorcode").getText();
                String errorDesc = queryXmlElement.getChildElement("errordesc").getText();
                response = new LoginPacketResponse();
                response.setSuccess(false);
                response.setErrorCode(errorCode);
                response.setErrorDesc(errorDesc);
            } else {
                String userid = queryXmlElement.getChildElement("userid").getText();
                String username = queryXmlElement.getChildElement("username").getText();
                // The last two user fields are left null here.
                response = new LoginPacketResponse(new MoumouUser(userid, username, null, null));
            }
        }
    }

    @Override
    protected void deliver(ChatListener listener) {
        // The login response is not passed on to listeners.
    }
}
