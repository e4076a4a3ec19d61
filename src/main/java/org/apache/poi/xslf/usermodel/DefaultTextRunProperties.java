/*
 * Character run properties bound to the default run properties element name; all attribute and
 * child handling is inherited from CharacterRunProperties.
 */
package org.apache.poi.xslf.usermodel;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class DefaultTextRunProperties extends CharacterRunProperties {
    public DefaultTextRunProperties() 
    {
        super(DrawingMlNames.defRPrName);
    }
    
    public DefaultTextRunProperties(XmlPullParser xppInit) 
    {
        super(xppInit);
    }
}
