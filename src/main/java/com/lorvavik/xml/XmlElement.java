package com.lorvavik.xml;

/**
 * Element view of a node, adding name, attribute and child lookup.
 */
public interface XmlElement extends XmlNode
{
	String getName();
	String getAttribute(String attrName);
	void setAttribute(String name,String ns);
	XmlElement getChildElement(String tagName);
}
