/*
 * ColorEffect named by DrawingMlNames.redOffName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class RedOffset
    extends ColorEffect
{
    public RedOffset()
    {
        super(DrawingMlNames.redOffName);
    }

    public RedOffset(XmlPullParser pParser)
    {
        super(pParser);
    }
}
