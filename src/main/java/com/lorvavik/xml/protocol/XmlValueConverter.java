/*
 * Filter step between raw strings and documents. An incoming String is parsed through
 * DocumentResolver; if reading threw, the result is null, and that null is still passed on. An
 * outgoing XmlDocument becomes its toString text, which is the root element only. Other messages
 * pass through unchanged.
 */
package com.lorvavik.xml.protocol;

import com.lorvavik.filter.chain.Filter;
import com.lorvavik.filter.chain.FilterAdapter;
import com.lorvavik.filter.chain.Session;
import com.lorvavik.xml.XmlDocument;

public class XmlValueConverter extends FilterAdapter
{
    final DocumentResolver resolver;

    public XmlValueConverter()
    {
        this.resolver = new DocumentResolver();
    }


    @Override
    public void
    filterWrite(Filter.Next nextFilter, Session session, Object message)
    {
        try
        {
            if (message instanceof XmlDocument)
            {
                final XmlDocument doc = (XmlDocument) message;

                nextFilter.fireWrite(session, doc.toString());
            }
            else
            {
                nextFilter.fireWrite(session, message);
            }

        }
        catch (Exception e)
        {
            // write failures are ignored
        }
    }

    @Override
    public void filterMessage(Filter.Next nextFilter, Session session, Object message)
    {
        if(message instanceof String)
        {
            nextFilter.fireMessage(session,resolver.resolve(session, (String) message));
        }else{
            super.filterMessage(nextFilter,session,message);
        }
    }
}
