/*
 * Builds one element's markup by starting from an empty pair such as "<a></a>" and inserting into
 * it. Attributes go just after the tag name and content just before the closing tag. Values are
 * inserted exactly as given, so callers must escape them.
 */
package com.lorvavik.xml;

public class XmlTagBuilder
{
	private final int   attributeOffset;
	private final StringBuilder builder;
	private final int   closingTagLength;

	public
	XmlTagBuilder(String tag)
	{
		// For "a" this is 2, the index just after "<a".
		attributeOffset = tag.length() + 1;
		builder = new StringBuilder();
		builder.append("<");
		builder.append(tag);
		builder.append(">");
		builder.append("</");
		builder.append(tag);
		builder.append(">");
		// For "a", "</a>" gives 4; the closing tag always takes the last 4 characters.
		closingTagLength = ("</" + tag + ">").length();
	}


	public void
	addContent(String tag)
	{
		// The closing tag is always last, so content goes just before it, after earlier children.
		int closeBracket = builder.length() - closingTagLength;
		builder.insert(closeBracket, tag);
	}

	public void
	addAttribute(String attribute, String value)
	{
		// Every attribute is inserted at the same offset, so later ones come first: adding x then
		// y gives <a y="…" x="…"></a>.
		builder.insert(attributeOffset, " " + attribute + "=\"" + value + "\"");
	}

	public void
	appendInnerContent(String value)
	{
		final int idx = builder.length() - closingTagLength;
		builder.insert(idx, value);
	}

	@Override
	public String
	toString()
	{
		return builder.toString();
	}

}
