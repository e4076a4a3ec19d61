/*
 * ColorEffect named by DrawingMlNames.alphaName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Alpha
    extends ColorEffect
{
    public Alpha()
    {
        super(DrawingMlNames.alphaName);
    }

    public Alpha(XmlPullParser pParser)
    {
        super(pParser);
    }
}
