package com.lorvavik.xml;

/**
 * Tree of nodes whose first child element is the root.
 */
public interface XmlDocument extends  XmlNode
{
	XmlElement getRoot();
	XmlElement createElement(String tagName);
	void setRoot(XmlElement root);

	/** Same as createElement: a new, unattached element. */
	default XmlElement escape(String tagName) {
		return createElement(tagName);
	}
}
