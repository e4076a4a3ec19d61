/*
 * ColorEffect named by DrawingMlNames.lumOffName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class LuminanceOffset
    extends ColorEffect
{
    public LuminanceOffset()
    {
        super(DrawingMlNames.lumOffName);
    }

    public LuminanceOffset(XmlPullParser pParser)
    {
        super(pParser);
    }
}
