/*
 * Builds a node tree inside the given DocumentNode from SAX callbacks. Each start tag creates an
 * ElementNode, attaches it to the current node (or to the document when no element is open) and
 * makes it current. A matching end tag pops tagStack and moves currentNode back to its parent.
 * Character data collects in textBuffer, which each start tag resets, and is stored as the text of
 * the element opened most recently.
 */
package com.lorvavik.xml;

import com.lorvavik.util.StringUtil;
import com.lorvavik.xml.node.DocumentNode;
import com.lorvavik.xml.node.ElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class TreeBuildingHandler extends DefaultHandler
{
	private final List<String> tagStack = new ArrayList<>();
	private final DocumentNode document;
	private       XmlNode      currentNode;
	private       String       currentName;
	private       ElementNode    currentElement;
	/**
	 * textBuffer is created only in startElement.
	 */
	private       StringBuilder textBuffer;

	public TreeBuildingHandler(DocumentNode doc){
		document = doc;
	}

	@Override public void
	characters(char[] ch, int start, int length) throws SAXException
	{
		textBuffer.append(new String(ch, start, length));

		if (StringUtil.hasValue(currentName) && currentElement != null)
		{
			// Each chunk rewrites the whole buffer, so text the parser delivers in pieces ends up
			// joined. Once currentElement is null, text that follows a close tag is not stored.
			currentElement.withText(textBuffer.toString());
		}
	}

	@Override
	public void endElement(String uri,String localName, String name) throws SAXException
	{
		// The last entry of tagStack is the innermost open tag.
		final String parentTag = tagStack.get(tagStack.size() - 1);

		if (StringUtil.isEqual(parentTag, name) || StringUtil.isEqual(localName, parentTag))
		{
			tagStack.remove(tagStack.size() - 1);
			// Clearing currentElement stops trailing text from overwriting the closed element's
			// text.
			currentElement = null;
			currentNode = currentNode.getParent();
		}
	}

	@Override
	public void startElement(String namespace, String localName, String name, Attributes attributes) throws SAXException
	{
		currentName = name;
		tagStack.add(name);
		final AttributesImpl atts = new AttributesImpl();
		for(int i=0;i<attributes.getLength();i++){
			// Each attribute is copied by its qualified name only, with null namespace URI and
			// local name.
			atts.addAttribute(null,null, attributes.getQName(i), String.valueOf(1), attributes.getValue(i));
		}
		currentElement = new ElementNode(name, atts);
		textBuffer = new StringBuilder();

		if(StringUtil.hasValue(namespace)){
			currentElement.setNamespace(namespace);
		}

		// A null currentNode means no element is open, so this element becomes the document's
		// child.
		if (currentNode == null)
		{
			if(StringUtil.hasValue(namespace)){
				currentElement.setAttribute("xmlns",namespace);
			}
			document.appendChild(currentElement);
		}
		else{
			//if namespace was changed , add namespace again
			if(StringUtil.hasValue(namespace)&&!namespace.equals(currentNode.getNamespace())) {
				// An xmlns attribute is written only where the namespace differs from the
				// parent's, so children that share it don't repeat the declaration.
				currentElement.setAttribute("xmlns", namespace);
			}
			 currentNode.appendChild(currentElement);
		}

		currentNode = currentElement;
	}
}
