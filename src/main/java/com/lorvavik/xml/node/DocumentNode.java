/*
 * Document container: a nameless node whose first child is the root element. toString writes only
 * that root element, with no XML declaration.
 */
package com.lorvavik.xml.node;

import com.lorvavik.xml.XmlDocument;
import com.lorvavik.xml.XmlElement;

import org.xml.sax.helpers.AttributesImpl;

public class DocumentNode extends AbstractNode implements XmlDocument
{
	public DocumentNode()
	{
		super(null, null);
	}

	@Override
	public XmlElement createElement(String string)
	{
		// An AttributesImpl is required here because ElementNode.setAttribute casts to it.
		AttributesImpl impl = new AttributesImpl();
		final ElementNode ele = new ElementNode(string,impl);
		return ele;
	}

	@Override
	public XmlElement getRoot()
	{
		return (XmlElement)getFirstChild();
	}

	@Override
	public void setRoot(XmlElement root)
	{
		// The root is the first child, so it replaces whatever was there.
		children.clear();
		// After the clear, this makes root the first child, which is what getRoot returns.
		appendChild(root);
	}

	@Override
	public String toString()
	{
		return getFirstChild() == null ? "" : getFirstChild().toString();
	}
}
