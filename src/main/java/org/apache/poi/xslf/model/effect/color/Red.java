/*
 * ColorEffect named by DrawingMlNames.redName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Red
    extends ColorEffect
{
    public Red()
    {
        super(DrawingMlNames.redName);
    }

    public Red(XmlPullParser pParser)
    {
        super(pParser);
    }
}
