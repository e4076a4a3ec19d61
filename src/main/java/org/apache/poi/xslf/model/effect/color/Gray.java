/*
 * ColorEffect named by DrawingMlNames.grayName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Gray
    extends ColorEffect
{
    public Gray()
    {
        super(DrawingMlNames.grayName);
    }

    public Gray(XmlPullParser pParser)
    {
        super(pParser);
    }
}
