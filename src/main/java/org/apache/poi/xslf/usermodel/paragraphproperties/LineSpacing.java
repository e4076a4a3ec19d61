/*
 * Spacing element under the line spacing name; all parsing and writing is inherited from Spacing.
 */
package org.apache.poi.xslf.usermodel.paragraphproperties;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class LineSpacing extends Spacing
{
    public LineSpacing()
    {
        super(DrawingMlNames.lnSpcName);
    }

    public LineSpacing(XmlPullParser xpp)
    {
        super(xpp);
    }
}
