/*
 * Wraps a picture element around a single blip, which stays null until setBlip is called; the
 * parser is only passed to the base class.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOIPicture extends XPOIStubObject {
    
    private XPOIBlip blip;
    
    public XPOIPicture(XmlPullParser pullParser) {
        super(pullParser);
    }
    
    // getter + setter    
    
    public final XPOIBlip getBlip() {
        return blip;
    }
    
    public final void setBlip(XPOIBlip blip) {
        this.blip = blip;
    }
}
