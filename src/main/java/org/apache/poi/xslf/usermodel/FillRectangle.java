/*
 * Rectangle region bound to the fill rectangle element name; parsing and writing come from
 * RectangleRegion.
 */
package org.apache.poi.xslf.usermodel;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class FillRectangle extends RectangleRegion {
    public FillRectangle() 
    {
        super(DrawingMlNames.fillRectName);
    }
    
    public FillRectangle(XmlPullParser xppInit) 
    {
        super(xppInit);
    }
}
