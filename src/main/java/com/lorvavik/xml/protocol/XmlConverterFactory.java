package com.lorvavik.xml.protocol;

import com.lorvavik.event.lifecycle.controller.ControllerSet;
import com.lorvavik.filter.chain.Filter;

/**
 * Supplies the XML filters: document dispatch second, text conversion third, and none first.
 */
public class XmlConverterFactory implements ControllerSet
{


    @Override
    public Filter getSecond()
    {
        return new DocumentConverter();
    }

    @Override
    public Filter getThird()
    {
        return new XmlValueConverter();
    }

    @Override
    public Filter getFirst()
    {
        return null;
    }
}
