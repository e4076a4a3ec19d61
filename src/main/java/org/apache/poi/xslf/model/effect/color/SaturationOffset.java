/*
 * ColorEffect named by DrawingMlNames.satOffName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class SaturationOffset
    extends ColorEffect
{
    public SaturationOffset()
    {
        super(DrawingMlNames.satOffName);
    }

    public SaturationOffset(XmlPullParser pParser)
    {
        super(pParser);
    }
}
