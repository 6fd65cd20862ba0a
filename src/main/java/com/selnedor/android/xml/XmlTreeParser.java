package com.selnedor.android.xml;

import com.lorvavik.util.StringUtil;
import com.lorvavik.xml.XmlDocument;
import com.lorvavik.xml.DocumentFactory;
import com.lorvavik.xml.XmlElement;
import com.lorvavik.xml.XmlNode;
import com.lorvavik.xml.node.ElementNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlTreeParser
{
	private static final XmlTreeParser instance = new XmlTreeParser();

	public static XmlTreeParser getInstance()
	{
		return instance;
	}
	
	/**
	 * Reads the subtree starting at the current START_TAG.
	 * @param parser
	 * @return the parsed tree
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public XmlDocument parse(XmlPullParser parser) throws XmlPullParserException, IOException 
	{
		// Precondition: the parser is on a START_TAG. On return it sits on the matching END_TAG
		// and has read nothing past it.
		assertStartTag(parser);
		XmlDocument tree = parseSubtree(parser);
		assertEndTag(parser);
		return tree;
	}

	/**
	 * @param parser 
	 * @return a new tree
	 */
	private XmlDocument parseSubtree(XmlPullParser parser) 
			throws XmlPullParserException, IOException 
	{
		assertStartTag(parser);
		// This is the depth of the subtree root. An END_TAG at this depth closes it.
		int startDepth = parser.getDepth();
		
		XmlDocument tree = DocumentFactory.create();
		
		XmlNode parent = tree;
		XmlNode current = null;
		int eventType = parser.getEventType();
		while(true)
		{
			switch (eventType)
			{
				case XmlPullParser.END_TAG:
					// A deeper END_TAG closes a child, so both pointers move back to its parent
					// and later text goes to that parent.
					if (parser.getDepth() != startDepth)
					{
						current = current.getParent();
						parent = current;
					}
					else
					{
						// Returns without calling next, leaving the parser on the closing tag that
						// parse checks.
						return tree;
					}
					break;
					
				case XmlPullParser.TEXT:
					// Text directly inside an element that is not an ElementNode is dropped.
					if(null != current && current instanceof ElementNode)
					{
						ElementNode contentElemenet = (ElementNode)current;
						contentElemenet.setText(parser.getText());
					}
					break;
					
				case XmlPullParser.START_TAG:
					// Each new element is attached to the current parent and becomes the parent of
					// what follows.
					current = readElement(tree, parent, parser);
					parent.appendChild(current);
					parent = current;
					break;

				// Since next() reports only start tags, end tags, text and END_DOCUMENT, this is
				// reached on END_DOCUMENT.
				default:
					// any other event ends the subtree
					return tree;
			}
			
			parser.next();
			eventType = parser.getEventType();
		}
	}

	/**
	 * @param tree tree
	 * @param parentTree 父节点
	 * @param parser parser
	 * @return the element for the current tag
	 * @throws XmlPullParserException
	 */
	private XmlElement readElement(XmlDocument tree, XmlNode parentTree, XmlPullParser parser) 
			throws XmlPullParserException
	{
		assertStartTag(parser);
		
		String prefix = parser.getPrefix();
		prefix = StringUtil.nullToEmpty(prefix);
		String name = parser.getName();
		// A prefixed tag keeps its prefix in the name, e.g. prefix "x" and name "item" give
		// "x:item".
		if (StringUtil.hasValue(prefix))
		{
			name = prefix + ":" + name;
		}
		else
		{
			name = prefix + name;
		}
		
		XmlElement tagNode = tree.createElement(name);
		for (int i = 0; i < parser.getAttributeCount(); i++)
		{
			tagNode.setAttribute
			(
				parser.getAttributeName(i),
				parser.getAttributeValue(i)
			);
		}
		
		// The namespaces declared on the current tag
		Map<String, Boolean> currentStanzaNamespaces = new HashMap<String, Boolean>();
		// getNamespaceCount is cumulative, so this walks every binding in scope at this depth, not
		// only those declared on this tag.
		for (int i = 0; i < parser.getNamespaceCount(parser.getDepth()); i++)
		{
			String namespaceName = parser.getNamespacePrefix(i);
			String namespaceValue = parser.getNamespace(namespaceName);
			
			// An empty prefix is the default namespace and is written as plain "xmlns".
			if (StringUtil.hasValue(namespaceName))
			{
				namespaceName = "xmlns:" + namespaceName;
			}
			else
			{
				namespaceName = "xmlns";
			}
			
			// A binding is copied unless the parent element already has it as a non-empty
			// attribute. When the parent is not an element, every binding is copied.
			if
			(
				(null == parentTree) ||
				!(parentTree instanceof XmlElement) || 
				!StringUtil.hasValue(((XmlElement) parentTree).getAttribute(namespaceName))
			)
			{
				// Only valid once per namespace, not once per occurrence
				if (currentStanzaNamespaces.get(namespaceName) == null)
				{
					if
					(
						!"xmlns:ack".equals(namespaceName) &&
						!"xmlns:stream".equals(namespaceName) // ack and stream namespaces are never copied
					)
					{
						currentStanzaNamespaces.put(namespaceName, true);
						tagNode.setAttribute(namespaceName, namespaceValue);
					}
				}
			}
		}
		
		return tagNode;
	}
	
	/**
	 * Asserts that the parser is on a START_TAG.
	 * @param parser
	 * @throws XmlPullParserException
	 */
	public void assertStartTag(XmlPullParser parser) 
			throws XmlPullParserException 
	{
		// Checked only when Java assertions are enabled. Otherwise this does nothing.
		assert parser.getEventType() == XmlPullParser.START_TAG;
	}
	
	/**
	 * Asserts that the parser is on an END_TAG.
	 * @param parser
	 * @throws XmlPullParserException
	 */
	public void assertEndTag(XmlPullParser parser) 
			throws XmlPullParserException 
	{
		// Like assertStartTag, this is active only with assertions enabled.
		assert parser.getEventType() == XmlPullParser.END_TAG;
	}
	

}
