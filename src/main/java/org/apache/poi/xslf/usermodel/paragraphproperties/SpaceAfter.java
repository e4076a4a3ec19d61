/*
 * Spacing subtype for space after a paragraph; ParagraphProperties files parsed children of this
 * type as spcAft.
 */
package org.apache.poi.xslf.usermodel.paragraphproperties;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class SpaceAfter 
extends Spacing
{
	public SpaceAfter()
	{
		super(DrawingMlNames.spcAftName);
	}
	
	public SpaceAfter(XmlPullParser parser)
	{
		super(parser);
	}
}
