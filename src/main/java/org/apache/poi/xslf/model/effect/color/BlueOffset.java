/*
 * ColorEffect named by DrawingMlNames.blueOffName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class BlueOffset
    extends ColorEffect
{
    public BlueOffset()
    {
        super(DrawingMlNames.blueOffName);
    }

    public BlueOffset(XmlPullParser pParser)
    {
        super(pParser);
    }
}
