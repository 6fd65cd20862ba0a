/*
 * Single-item list for a node that has text but no children. Each call to item builds a new
 * TextNode, whatever the index, and stores the node's untrimmed text under its tag name.
 */
package com.lorvavik.xml.node;

import com.lorvavik.xml.XmlNode;
import com.lorvavik.xml.XmlNodeList;

import org.xml.sax.helpers.AttributesImpl;

class TextOnlyNodeList implements XmlNodeList
{
	final AbstractNode node;

	TextOnlyNodeList(AbstractNode node)
	{
		this.node = node;
	}

	@Override
	public int getLength()
	{
		return 1;
	}

	@Override
	public XmlNode item(int index)
	{
		final AttributesImpl  impl = new AttributesImpl();
		impl.addAttribute(null,null,node.tagName, String.valueOf(3),node.text);
		return new TextNode(node.tagName,impl);
	}
}
