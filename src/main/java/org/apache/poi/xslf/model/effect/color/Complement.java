/*
 * ColorEffect named by DrawingMlNames.compName, or read from a parser, adding nothing to the
 * inherited integer val.
 */
package org.apache.poi.xslf.model.effect.color;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Complement
    extends ColorEffect
{
    public Complement()
    {
        super(DrawingMlNames.compName);
    }

    public Complement(XmlPullParser pParser)
    {
        super(pParser);
    }
}
