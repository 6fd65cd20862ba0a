/*
 * Filter step between documents and protocol handlers. On write, a ProtocolRequest is replaced by
 * the result of its send(), which the cast requires to be an XmlDocument. An incoming XmlDocument
 * is dispatched by its root, and the handler's result goes to the next filter as a message through
 * WriteCallback. Other messages pass through unchanged.
 */
package com.lorvavik.xml.protocol;

import com.lorvavik.protocol.handler.ProtocolRequest;
import com.lorvavik.filter.chain.Filter;
import com.lorvavik.filter.chain.FilterAdapter;
import com.lorvavik.filter.chain.Session;
import com.lorvavik.xml.XmlDocument;

public class DocumentConverter extends FilterAdapter
{
    private final ProtocolDispatcher dispatcher;

    public DocumentConverter(){
        this.dispatcher = new ProtocolDispatcher();
    }
    @Override
    public void
    filterWrite(Filter.Next nextFilter, Session session, Object message)
    {
        if(message instanceof ProtocolRequest)
        {
            nextFilter.fireWrite(session,(XmlDocument)((ProtocolRequest)message).send());
        }else{
            nextFilter.fireWrite(session,message); 
        }
    }

    @Override
    public void filterMessage(Filter.Next nextFilter, Session session, Object message)
    {
        if(message instanceof XmlDocument){
            dispatcher.dispatch(message,new WriteCallback(this,nextFilter,session));
        }else{
            super.filterMessage(nextFilter,session,message);
        }
    }
}
