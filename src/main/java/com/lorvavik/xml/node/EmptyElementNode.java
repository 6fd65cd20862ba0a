/*
 * The element getChildElement returns when no child matches; with null attributes, getAttribute
 * returns null.
 */
package com.lorvavik.xml.node;

import org.xml.sax.Attributes;

public class EmptyElementNode extends ElementNode{

	public EmptyElementNode(String tagName, Attributes attributes) {
		super(tagName, attributes);
	}
}
