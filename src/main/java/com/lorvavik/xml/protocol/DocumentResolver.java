package com.lorvavik.xml.protocol;

import com.lorvavik.filter.chain.Session;
import com.lorvavik.xml.DocumentReader;
import com.lorvavik.xml.XmlDocument;

class DocumentResolver {

    /**
     * The result is passed on even when it is null or has no root.
     */
    public XmlDocument resolve(Session session, String message)
    {
        XmlDocument source = null;
        try{
            source = DocumentReader.read(message);
        }catch(Exception e){
            // a message that cannot be read resolves to null
        }
        return source;

    }


}
