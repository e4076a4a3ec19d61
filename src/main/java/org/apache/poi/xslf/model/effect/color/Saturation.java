/*
 * ColorEffect named by DrawingMlNames.satName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Saturation
    extends ColorEffect
{
    public Saturation()
    {
        super(DrawingMlNames.satName);
    }

    public Saturation(XmlPullParser pParser)
    {
        super(pParser);
    }
}
