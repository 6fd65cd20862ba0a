/*
 * Holds text as an attribute keyed by its own tag name. getText and toString both return that
 * value, so it writes no markup and its text is not escaped.
 */
package com.lorvavik.xml.node;

import com.lorvavik.xml.XmlNode;

import org.xml.sax.Attributes;

public class TextNode extends AbstractNode implements XmlNode
{
	public TextNode(String tagName, Attributes attributes)
	{
		super(tagName,attributes);
	}

	public String getTagName(){
		return this.tagName;
	}

	@Override
	public String getText(){
		return attributes.getValue(tagName);
	}
	
	@Override
	public String toString(){
		return attributes.getValue(tagName);
	}
}
