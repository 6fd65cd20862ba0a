/*
 * Named element with attribute lookup and search of its children by tag name. getChildElement
 * returns the first child whose tag name matches; otherwise it returns a new, unattached
 * EmptyElementNode, so callers get an element rather than null. getAttributes and setAttribute
 * cast to AttributesImpl, so they throw ClassCastException for any other Attributes type.
 */
package com.lorvavik.xml.node;

import com.lorvavik.util.StringUtil;
import com.lorvavik.xml.XmlElement;
import com.lorvavik.xml.XmlNode;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public class ElementNode extends AbstractNode implements XmlElement
{
	boolean selfClosing;
	public ElementNode(String tagName,Attributes attributes)
	{
		super(tagName,attributes);
	}
	public AttributesImpl getAttributes(){
		return (AttributesImpl)this.attributes;
	}
	@Override
	public String getAttribute(String string)
	{
		return attributes==null?null:attributes.getValue(string);
	}

	@Override
	public XmlElement getChildElement(String tagName)
	{
		final List<XmlNode> children = this.children;
		for(XmlNode n : children){
			if(StringUtil.isEqual(n.getTagName(), tagName)){
				return (XmlElement) n;
			}
		}
		return new EmptyElementNode(tagName,null);
	}

	@Override
	public String getName()
	{
		return this.tagName;
	}

	@Override
	public void setAttribute(String key,String value){
		// This appends a new entry even when the key already exists.
		getAttributes().addAttribute(null,null, key, String.valueOf(2), value);
	}
	@Override
	public String toString(){
		String s = super.toString();
		if(selfClosing){
			int cl =  ("<"+tagName+"/>").length();
			// "<a/>" has the same length as "</a>", so this removes the closing tag: "<a></a>"
			// becomes "<a>".
			s = s.substring(0,s.length()-cl);
		}
		return s;
	}
}
