/*
 * ColorEffect named by DrawingMlNames.hueOffName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class HueOffset
    extends ColorEffect
{
    public HueOffset()
    {
        super(DrawingMlNames.hueOffName);
    }

    public HueOffset(XmlPullParser pParser)
    {
        super(pParser);
    }
}
