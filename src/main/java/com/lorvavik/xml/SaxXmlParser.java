/*
 * Parses an XML string into a DocumentNode tree with SAX, and TreeBuildingHandler appends the
 * nodes as events arrive. Before parsing, ampersands are rewritten, and the parser factory is
 * asked to turn off external entities and DTD loading. Parse failures are logged, not thrown.
 */
package com.lorvavik.xml;

import com.lorvavik.util.SocketLog;
import com.lorvavik.xml.node.DocumentNode;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class SaxXmlParser implements XmlParser{

	@Override
	public XmlDocument parse(String xml) {
		// escape '&' that does not start an entity reference
		xml = xml.replaceAll("&([^;]+(?!(?:\\w|;)))", "&amp;$1");
		// The document exists before parsing starts, so it can still be returned if the parse
		// fails.
		final DocumentNode doc = new DocumentNode();
		final SAXParserFactory spf = SAXParserFactory.newInstance();
		try
		{
			// keep external entities and DTDs out of received messages
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		catch (Exception e)
		{
			// a parser without these features keeps its defaults
		}
		try
		{
			final SAXParser p = spf.newSAXParser();
			// The string is encoded as UTF-8 bytes and read from memory.
			p.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), new TreeBuildingHandler(doc));
		}
		catch (SAXException e)
		{
			SocketLog.info("XmlParserAdapter SAXException:" + e.getMessage());
			// Only SAX errors also log the whole message text.
			SocketLog.info(xml);
		}
		catch (IOException e)
		{
			SocketLog.info("XmlParserAdapter IOException:" + e.getMessage());

		}
		catch (ParserConfigurationException e)
		{
			SocketLog.info("XmlParserAdapter ParserConfigurationException:" + e.getMessage());
		}
		// This is never null; after a failure it holds whatever nodes were appended before the
		// error, possibly none.
		return doc;
	}

}
