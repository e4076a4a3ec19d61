/*
 * Font properties bound to the complex-script font element name; all attribute handling is
 * inherited from FontProperties.
 */
package org.apache.poi.xslf.usermodel;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class ComplexScriptFont extends FontProperties {
    public ComplexScriptFont() 
    {
        super(DrawingMlNames.csName);
    }
    
    public ComplexScriptFont(XmlPullParser xppInit) 
    {
        super(xppInit);
    }
}
