/*
 * Parses text with the XmlParser that the shared DatabaseManager instance supplies.
 */
package com.lorvavik.xml;

import com.lorvavik.client.core.DatabaseManager;

public class DocumentReader {

	public static XmlDocument read(String source) {
		return DatabaseManager.getInstance().getXmlParser().parse(source);
	}
}
