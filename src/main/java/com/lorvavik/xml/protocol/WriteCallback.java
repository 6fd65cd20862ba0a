/*
 * Passes a dispatcher result on through the filter chain. The value is cast to Handler2 and fired
 * as an incoming message to the next filter for the captured session.
 */
package com.lorvavik.xml.protocol;

import com.lorvavik.protocol.handler.Handler2;
import com.lorvavik.filter.chain.Filter;
import com.lorvavik.filter.chain.Session;
import com.lorvavik.util.ValueCallback;

class WriteCallback implements ValueCallback
{
    final DocumentConverter owner;
    final Filter.Next writer;
    final Session node;
    WriteCallback(DocumentConverter owner,Filter.Next writer,Session node){
        this.owner = owner;
        this.writer = writer;
        this.node = node;
    }
    @Override
    public void execute(Object value)
    {
        write((Handler2)value);

    }

    public void write(Handler2 content){
        writer.fireMessage(node,content);
    }
}
