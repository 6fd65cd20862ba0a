/*
 * Turns an XML string into a document; SaxXmlParser implements it.
 */
package com.lorvavik.xml;

public interface XmlParser {
	XmlDocument parse(String source);

}
