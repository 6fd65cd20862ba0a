/*
 * Finds a handler class under a key built from the root's name followed by its id attribute, both
 * lowercased and with null treated as empty; for example, <Query id="Auth"> gives "queryauth". A
 * new Handler2 is created through the no-argument constructor for each message.
 */
package com.lorvavik.xml.protocol;

import com.lorvavik.protocol.ProtocolRegistry;
import com.lorvavik.protocol.handler.Handler2;
import com.lorvavik.util.SocketLog;
import com.lorvavik.util.StringUtil;
import com.lorvavik.util.ValueCallback;
import com.lorvavik.xml.XmlDocument;
import com.lorvavik.xml.XmlElement;

public class ProtocolDispatcher
{


    public void dispatch(Object message, ValueCallback<Handler2> handler)
    {
        // The cast happens outside the try, so message must be an XmlDocument.
        XmlElement root = ((XmlDocument)message).getRoot();
        String name = StringUtil.nullToEmpty(root.getName()).toLowerCase();
        String type = StringUtil.nullToEmpty(root.getAttribute("id")).toLowerCase();
        Class protocol = ProtocolRegistry.getProtocol(name+type);
        try
        {
            if(protocol !=null)
            {
                handler.execute(((Handler2) protocol.newInstance()).handle(root));
            }
            else{
                SocketLog.info("protocol not found: name:"+name+"/id:"+type);
            }
        }
        catch (Exception e)
        {
            // Failures are printed and swallowed, so the callback is not called.
            e.printStackTrace();
        }
    }
}
