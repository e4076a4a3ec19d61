/*
 * ColorEffect named by DrawingMlNames.gammaName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Gamma
    extends ColorEffect
{
    public Gamma()
    {
        super(DrawingMlNames.gammaName);
    }

    public Gamma(XmlPullParser pParser)
    {
        super(pParser);
    }
}
