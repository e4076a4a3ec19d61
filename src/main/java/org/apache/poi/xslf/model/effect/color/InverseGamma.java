/*
 * ColorEffect named by DrawingMlNames.invGammaName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class InverseGamma
    extends ColorEffect
{
    public InverseGamma()
    {
        super(DrawingMlNames.invGammaName);
    }

    public InverseGamma(XmlPullParser pParser)
    {
        super(pParser);
    }
}
