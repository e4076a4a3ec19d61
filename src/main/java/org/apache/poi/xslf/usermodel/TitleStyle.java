/*
 * Title text style: a TextStyle built with the titleStyle element name or read from a parser,
 * adding nothing.
 */
package org.apache.poi.xslf.usermodel;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class TitleStyle extends TextStyle
{

    public TitleStyle()
    {
        super(PresentationElements.titleStyle);
    }

    public TitleStyle(XmlPullParser xmlpullparser)
    {
        super(xmlpullparser);
    }
}
