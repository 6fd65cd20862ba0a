/*
 * Live view of a node's children list: each call reads node.children, so later appends appear.
 * item throws for an index out of range.
 */
package com.lorvavik.xml.node;

import com.lorvavik.xml.XmlNode;
import com.lorvavik.xml.XmlNodeList;

class ChildNodeList implements XmlNodeList
{
	final AbstractNode node;

	ChildNodeList(AbstractNode node)
	{
		this.node = node;
	}

	@Override
	public int getLength()
	{
		return node.children == null ? 0 : node.children.size();
	}

	@Override
	public XmlNode item(int index)
	{
		return node.children == null ? null : node.children.get(index);
	}
}
