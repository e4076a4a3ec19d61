/*
 * ColorEffect named by DrawingMlNames.satModName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class SaturationModulation
    extends ColorEffect
{
    public SaturationModulation()
    {
        super(DrawingMlNames.satModName);
    }

    public SaturationModulation(XmlPullParser pParser)
    {
        super(pParser);
    }
}
