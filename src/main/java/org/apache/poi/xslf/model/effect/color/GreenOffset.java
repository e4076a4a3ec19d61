/*
 * ColorEffect named by DrawingMlNames.greenOffName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class GreenOffset
    extends ColorEffect
{
    public GreenOffset()
    {
        super(DrawingMlNames.greenOffName);
    }

    public GreenOffset(XmlPullParser pParser)
    {
        super(pParser);
    }
}
