/*
 * ColorEffect named by DrawingMlNames.hueName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Hue
    extends ColorEffect
{
    public Hue()
    {
        super(DrawingMlNames.hueName);
    }

    public Hue(XmlPullParser pParser)
    {
        super(pParser);
    }
}
