package com.lorvavik.xml.protocol;

import com.lorvavik.event.lifecycle.controller.ControllerSet;
import com.lorvavik.filter.chain.Filter;

/**
 * Supplies the XML filters: document dispatch second, text conversion third, and createFilter's
 * (none here) first.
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
        return createFilter();
    }

    /**
     * The first filter; subclasses supply one, this factory has none.
     */
    public Filter createFilter()
    {
        return null;
    }
}
