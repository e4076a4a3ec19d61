/*
 * Spacing subtype for space before a paragraph; ParagraphProperties files parsed children of this
 * type as spcBef.
 */
package org.apache.poi.xslf.usermodel.paragraphproperties;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class SpaceBefore 
extends Spacing
{
	public SpaceBefore()
	{
		super(DrawingMlNames.spcBefName);
	}
	
	public SpaceBefore(XmlPullParser parser)
	{
		super(parser);
	}
}
