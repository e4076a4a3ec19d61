/*
 * Font properties bound to the East Asian font element name; typeface, charset and pitch handling
 * is inherited from FontProperties.
 */
package org.apache.poi.xslf.usermodel;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class EastAsianFont extends FontProperties {
    public EastAsianFont() 
    {
        super(DrawingMlNames.eaName);
    }

    public EastAsianFont(XmlPullParser xppInit) {
        super(xppInit);
    }

}
