/*
 * Element contract: the element name, attribute reads and writes, and lookup of a child element by
 * tag name.
 */
package com.lorvavik.xml;

public interface XmlElement extends XmlNode
{
	String getName();
	String getAttribute(String attrName);
	void setAttribute(String name,String ns);
	XmlElement getChildElement(String tagName);

	/** Same as getAttribute. */
	default String escape(String attrName) {
		return getAttribute(attrName);
	}

	/** Same as getChildElement. */
	default XmlElement getChild(String tagName) {
		return getChildElement(tagName);
	}
}
