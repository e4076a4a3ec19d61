/*
 * ColorEffect named by DrawingMlNames.blueModName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class BlueModification
    extends ColorEffect
{
    public BlueModification()
    {
        super(DrawingMlNames.blueModName);
    }

    public BlueModification(XmlPullParser pParser)
    {
        super(pParser);
    }
}
