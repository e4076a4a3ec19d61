/*
 * ColorEffect named by DrawingMlNames.lumModName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class LuminanceModulation
    extends ColorEffect
{
    public LuminanceModulation()
    {
        super(DrawingMlNames.lumModName);
    }

    public LuminanceModulation(XmlPullParser pParser)
    {
        super(pParser);
    }
}
