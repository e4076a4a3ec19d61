/*
 * A system color read from XML, where val keeps the color name and lastClr becomes an XPOIColor
 * with FF put in front. toColor returns that color, or null when lastClr was absent.
 */
package org.apache.poi.xssf.usermodel;

import org.xmlpull.v1.XmlPullParser;

public class XPOISystemColor extends XPOIColorSchemeColor
{
    private String value;
    private XPOIColor lastValue;
    
    public XPOISystemColor(XmlPullParser parser)
    {
        super(parser);
        String val = getAttribute("val");
        if(val != null)
            value = val;
        
        String lastVal = getAttribute("lastClr");
        if(lastVal != null)
            lastValue = new XPOIColor("FF"+lastVal);      
    }

    @Override
    public final XPOIColor toColor()
    {
        return lastValue;
    }
}
