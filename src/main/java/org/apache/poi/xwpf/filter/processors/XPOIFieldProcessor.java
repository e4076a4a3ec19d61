/*
 * Handles w:fldSimple elements by wrapping each in a SimpleFieldStubObject, whose parser
 * constructor reads the element's attributes, the field instruction among them; the parent passed
 * in is not used.
 */
package org.apache.poi.xwpf.filter.processors;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.ElementHandler;
import unnamed.QualifiedName;

/**
 * Reads a simple field (w:fldSimple): the element is kept as a stub around the field's result runs,
 * which go on into the enclosing paragraph.
 */
public class XPOIFieldProcessor extends ElementHandler
{
	@Override
	public QualifiedName getTagName()
	{
		// Only elements in the WordprocessingML main namespace match this handler.
		return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldSimple");
	}

	@Override
	public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent)
	{
		return new SimpleFieldStubObject(parser);
	}

	/** A simple field, with its instruction (w:instr) among its attributes, around its result runs. */
	public static class SimpleFieldStubObject extends XPOIStubObject
	{
		public SimpleFieldStubObject(XmlPullParser parser)
		{
			super(parser);
		}
	}
}
