/*
 * ColorEffect named by DrawingMlNames.invName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Inverse
    extends ColorEffect
{
    public Inverse()
    {
        super(DrawingMlNames.invName);
    }

    public Inverse(XmlPullParser pParser)
    {
        super(pParser);
    }
}
