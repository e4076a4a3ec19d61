/*
 * Tile rectangle element: a RectangleRegion built with the tile-rect qualified name or read from a
 * parser.
 */
package org.apache.poi.xslf.usermodel;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class TileRectangle extends RectangleRegion
{

    public TileRectangle()
    {
        super(DrawingMlNames.tileRectName);
    }

    public TileRectangle(XmlPullParser xmlpullparser)
    {
        super(xmlpullparser);
    }
}
