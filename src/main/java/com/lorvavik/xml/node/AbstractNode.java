/*
 * Base node that holds a tag name, attributes, text, a parent link and ordered children;
 * documents, elements and text nodes build on it. appendChild links the child in both directions
 * and accepts only AbstractNode instances. toString serializes recursively through XmlTagBuilder:
 * escaped attributes, then either the children's markup or, when there are no children, the
 * escaped text. getChildNodes picks which list view callers see.
 */
package com.lorvavik.xml.node;

import com.lorvavik.util.StringUtil;
import com.lorvavik.xml.XmlNode;
import com.lorvavik.xml.XmlNodeList;
import com.lorvavik.xml.XmlTagBuilder;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class AbstractNode implements XmlNode
{
	private            String           namespace;
	protected          String           text;
	protected          XmlNode          parent;
	protected         List<XmlNode>     children;
	protected         String tagName;

	protected         Attributes          attributes;
	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		// Returns copy(), a deep copy of the children built as plain AbstractNode objects.
		return copy();
	}

	public AbstractNode(String tagName,Attributes attributes)
	{
		// The constructor creates the children list, so it is not null for nodes built here.
		children = new ArrayList<XmlNode>();
		this.tagName = tagName;
		this.attributes = attributes;
	}

	@Override
	public XmlNode appendChild(XmlNode child)
	{
		children.add(child);
		// asNode throws for any XmlNode that is not an AbstractNode.
		asNode(child).setParent(this);
		return child;
	}

	@Override
	public XmlNodeList getChildNodes()
	{
		// A node with no children but non-empty text is shown as a one-item list holding a
		// TextNode; any other node exposes its real children, which may be empty.
		return children != null && children.isEmpty() && StringUtil.hasValue(text) ? new TextOnlyNodeList(this) : new ChildNodeList(this);
	}

	public XmlNode getFirstChild(){
		return children!=null&&children.size()>0?children.get(0):null;
	}

	public String getNamespace(){
		return namespace;
	}
	public void setNamespace(String ns){
		this.namespace = ns;
	}
	@Override
	public String  getTagName(){
		return this.tagName;
	}
	@Override
	public String getText()
	{
		// Trimming happens only on read; toString writes the text as stored.
		return text==null?null:text.trim();
	}

	@Override
	public XmlNode getParent()
	{
		return parent;
	}

	@Override
	public XmlNode withText(String text)
	{
		this.text = text;
		return this;
	}

	public void setParent(XmlNode p)
	{
		this.parent = p;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	@Override
	public String toString()
	{
		// A nameless node renders nothing, including its children.
		if (StringUtil.isEmpty(tagName))
		{
			return "";
		}

		final XmlTagBuilder b = new XmlTagBuilder(tagName);

		final int length = attributes == null ? 0 : attributes.getLength();

		for (int index = 0; index < length; index++)
		{
			final String name = attributes.getQName(index);
			final String value =escape(attributes.getValue(index));

			b.addAttribute(name, value);
		}

		// Children take precedence: text is written only when there are none.
		if(!children.isEmpty()) {
			for (final XmlNode child : children)
			{
				b.addContent(child.toString());
			}
		}else if(StringUtil.hasValue(text)){
			b.appendInnerContent(escape(text));
		}

		return b.toString();
	}

	protected AbstractNode asNode(XmlNode xmlNode)
	{
		if (!(xmlNode instanceof AbstractNode))
		{
			throw new UnsupportedOperationException("uncomplete");
		}
		return (AbstractNode) xmlNode;
	}

	protected AbstractNode copy()
	{
		// The copy shares the same Attributes object, and namespace and parent are not carried
		// over.
		final AbstractNode n = new AbstractNode(tagName,attributes);
		n.children = new ArrayList<XmlNode>();
		for (final XmlNode ch : children)
		{
			n.children.add(asNode(ch).copy());
		}
		n.text = this.text;
		return n;
	}
	
	private String escape(String string)
	{
		// Escapes &, <, > and " plus newline, tab and carriage return as character references, so
		// values survive reparsing; for example "a<b" becomes "a&lt;b". Attributes are written in
		// double quotes, so apostrophes are left as they are.
		final StringBuffer b = new StringBuffer();
		final int          l = string.length();
		for (int i = 0; i < l; i++)
		{
			final char c = string.charAt(i);
			switch (c)
			{
			case '&':
			{
				b.append("&amp;");
				break;
			}
			case '<':
			{
				b.append("&lt;");
				break;
			}
			case '>':
			{
				b.append("&gt;");
				break;
			}
			case '"':
			{
				b.append("&quot;");
				break;
			}
			case '\n':
			{
				b.append("&#xA;");
				break;
			}
			case '\t':
			{
				b.append("&#x9;");
				break;
			}
			case '\r':
			{
				b.append("&#xD;");
				break;
			}
			default:
			{
				b.append(c);
				break;
			}
			}
		}

		return b.toString();
	}
	
}
