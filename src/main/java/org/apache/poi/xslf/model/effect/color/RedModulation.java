/*
 * ColorEffect named by DrawingMlNames.redModName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class RedModulation
    extends ColorEffect
{
    public RedModulation()
    {
        super(DrawingMlNames.redModName);
    }

    public RedModulation(XmlPullParser pParser)
    {
        super(pParser);
    }
}
