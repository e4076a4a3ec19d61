/*
 * ColorEffect named by DrawingMlNames.blueName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Blue
    extends ColorEffect
{
    public Blue()
    {
        super(DrawingMlNames.blueName);
    }

    public Blue(XmlPullParser pParser)
    {
        super(pParser);
    }
}
