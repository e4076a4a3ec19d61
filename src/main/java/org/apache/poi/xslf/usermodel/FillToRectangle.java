/*
 * Rectangle region bound to the fill-to rectangle element name; parsing and writing are inherited
 * from RectangleRegion.
 */
package org.apache.poi.xslf.usermodel;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class FillToRectangle extends RectangleRegion {

    public FillToRectangle() 
    {
        super(DrawingMlNames.fillToRectName);
    }
    
    public FillToRectangle(XmlPullParser xppInit) 
    {
        super(xppInit);
    }

}
