/*
 * Smack provider for jabber:iq:auth query IQs, registered by SmackSocket, that turns each such
 * element into an AuthIQ.
 */
package com.draralia.module.common.socket;

import com.selnedor.android.xml.XmlTreeParser;
import com.lorvavik.util.StringUtil;
import com.lorvavik.xml.XmlDocument;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AuthIQProvider extends IQProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
        return parseAuth(parser, initialDepth);
    }

    public AuthIQ parseAuth(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
        // The whole element is read into a tree first, so its children can be looked up by name in
        // any order.
        XmlDocument doc = XmlTreeParser.getInstance().parse(parser);
        AuthIQ auth = new AuthIQ();

        auth.setUsername(doc.getRoot().getChild("username").getText());
        auth.setUserId(doc.getRoot().getChild("userid").getText());
        // Text that cannot be parsed gives the fallback 0, and the result is then multiplied by
        // 1000; for example, "1500" becomes 1500000.
        auth.setTimestamp(StringUtil.parseLongOr(doc.getRoot().getChild("timestamp").getText(), 0) * 1000);

        return auth;
    }
}
