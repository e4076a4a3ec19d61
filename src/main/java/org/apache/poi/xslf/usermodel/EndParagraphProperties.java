/*
 * Character run properties written under the end-of-paragraph run properties name. The second
 * constructor passes an existing run's properties on to CharacterRunProperties together with that
 * name.
 */
package org.apache.poi.xslf.usermodel;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class EndParagraphProperties extends CharacterRunProperties {
    public EndParagraphProperties() 
    {
        super(DrawingMlNames.endParaRPrName);
    }
    
    public EndParagraphProperties(CharacterRunProperties rPr) 
    {
        super(DrawingMlNames.endParaRPrName, rPr);
    }
    
    public EndParagraphProperties(XmlPullParser xppInit) 
    {
        super(xppInit);
    }
}
