/*
 * ColorEffect named by DrawingMlNames.shadeName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Shade
    extends ColorEffect
{
    public Shade()
    {
        super(DrawingMlNames.shadeName);
    }

    public Shade(XmlPullParser pParser)
    {
        super(pParser);
    }
}
