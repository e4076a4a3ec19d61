/*
 * Underline fill element: a FillContainer built with the uFill qualified name or read from a
 * parser.
 */
package org.apache.poi.xslf.usermodel;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class UnderlineFill extends FillContainer
{

    public UnderlineFill()
    {
        super(DrawingMlNames.uFillName);
    }

    public UnderlineFill(XmlPullParser xmlpullparser)
    {
        super(xmlpullparser);
    }
}
