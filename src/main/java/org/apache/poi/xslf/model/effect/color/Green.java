/*
 * ColorEffect named by DrawingMlNames.greenName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Green
    extends ColorEffect
{
    public Green()
    {
        super(DrawingMlNames.greenName);
    }

    public Green(XmlPullParser pParser)
    {
        super(pParser);
    }
}
