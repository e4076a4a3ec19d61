/*
 * Models a preset text warp element: the prst attribute and an optional AvLst child are captured
 * while parsing and handed back by getAttributes and getChildren when the element is written.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.apache.poi.xslf.model.geom.AvLst;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class PresetTextWarp extends XSLFFullRoundtripContainer {
    
    private String prst;
    private AvLst avLst;
    
    public PresetTextWarp() {
        super(DrawingMlNames.prstTxWarpName);
    }
    
    public PresetTextWarp(XmlPullParser parser) {
        super(parser);
    }
    
    @Override
    public final Hashtable getAttributes() {
        Hashtable result = new Hashtable();
        // prst is left out when unset, so an empty table means no attributes.
        if (prst != null) {
            result.put("prst", prst);
        }
        return result;
    }
    
    @Override
    public final List getChildren() {
        List result = new ArrayList();
        if (avLst != null) {
            result.add(avLst);
        }
        return result;
    }
    
    @Override
    protected final void applyAttribute(String name, String value, String nsid) {
        // Attributes other than prst are ignored.
        if (name.equals("prst")) {
            prst = value;
        }
    }
    
    @Override
    protected final void onChildAdded(XPOIStubObject child) {
        // Only an AvLst child is kept; a later one replaces an earlier one.
        if (child instanceof AvLst) {
            avLst = (AvLst) child;
        }
    }
    
}
