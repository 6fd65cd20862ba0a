/*
 * Node contract: children, text, namespace, tag name and parent link.
 */
package com.lorvavik.xml;

public interface XmlNode
{
	XmlNode appendChild(XmlNode e);
	XmlNodeList getChildNodes();
	XmlNode withText(String text);
	String getNamespace();
	String getTagName();
	String getText();
	XmlNode getParent();
}
