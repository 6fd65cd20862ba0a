/*
 * Indexed view of a node's children: a length and item access.
 */
package com.lorvavik.xml;

public interface XmlNodeList
{
	public int getLength();
	public XmlNode item(int pos);
}
