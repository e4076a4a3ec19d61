/*
 * ColorEffect named by DrawingMlNames.hueModName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class HueModulate
    extends ColorEffect
{
    public HueModulate()
    {
        super(DrawingMlNames.hueModName);
    }

    public HueModulate(XmlPullParser pParser)
    {
        super(pParser);
    }
}
