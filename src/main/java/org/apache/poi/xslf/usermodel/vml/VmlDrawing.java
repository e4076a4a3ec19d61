/*
 * Builds a map from VML shape ids to the relationship ids of their image data while the drawing is
 * parsed, and answers the reverse lookup from relationship id back to shape id. parseBody fills
 * the map, so findSpid returns null for every input until parsing has run.
 */
package org.apache.poi.xslf.usermodel.vml;

import java.util.HashMap;
import java.util.Map;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFRootObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.VmlElements;

public class VmlDrawing
    extends XSLFRootObject {
    // shape id -> relationship id of the shape's image data
    private HashMap spidToRel = new HashMap();

    public VmlDrawing(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    @Override
    public final void parseBody() {
        // Only children matching the VML shape name are read; each shape's key comes from spid,
        // falling back to id, and is null when both are absent.
        for (XPOIStubObject xpoiStubObject : (Iterable<XPOIStubObject>) this) {
            if (xpoiStubObject.getQualifiedName().equals(VmlElements.shape)) {
                String s = xpoiStubObject.getAttribute("spid");
                if (s == null) {
                    s = xpoiStubObject.getAttribute("id");
                }
                // Every imagedata child overwrites the entry for the same shape id, so the last
                // one wins; two shapes with the same id also overwrite each other.
                for (XPOIStubObject xpoiStubObject2 : (Iterable<XPOIStubObject>) xpoiStubObject) {
                    if (xpoiStubObject2.getQualifiedName().equals(VmlElements.imagedata)) {
                        String s2 = xpoiStubObject2.getAttribute("relid");
                        this.spidToRel.put(s, s2);
                    }
                }
            }
        }
    }

    // Returns the shape id that refers to the given relationship id, or null.
    public final String findSpid(final String s) {
        // When several shapes point at the same relationship id, which one is returned depends on
        // HashMap iteration order.
        if (this.spidToRel.containsValue(s)) {
            for (Object object : this.spidToRel.entrySet()) {
                Map.Entry entry = (Map.Entry) object;
                if (s == null ? entry.getValue() == null : s.equals(entry.getValue())) {
                    return (String) entry.getKey();
                }
            }
        }
        else {
            return null;
        }
        return null;
    }

}
