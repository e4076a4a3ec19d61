/*
 * ColorEffect named by DrawingMlNames.greenModName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class GreenModification
    extends ColorEffect
{
    public GreenModification()
    {
        super(DrawingMlNames.greenModName);
    }

    public GreenModification(XmlPullParser pParser)
    {
        super(pParser);
    }
}
