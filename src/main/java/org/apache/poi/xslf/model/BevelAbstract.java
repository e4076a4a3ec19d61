/*
 * Shared base for bevel elements that keeps the optional h, prst and w attributes and has no
 * children. h and w are held as Integers and written back as decimal strings. Subclasses only
 * supply the element name or the parser.
 */
package org.apache.poi.xslf.model;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public abstract class BevelAbstract extends XSLFFullRoundtripContainer {
    private Integer height;
    private String prst;
    private Integer width;
    
    public BevelAbstract(QualifiedName qname) {
        super(qname);
    }
    
    public BevelAbstract(final XmlPullParser xmlp) {
        super(xmlp);
    }
    
    @Override
	public final Hashtable getAttributes() {
        // Keys are the short XML names h and w, not the field names. Unset values are left out.
        Hashtable attribs = new Hashtable();
        if (height != null) {
            attribs.put("h", height.toString());
        }
        if (prst != null) {
            attribs.put("prst", prst);
        }
        if (width != null) {
            attribs.put("w", width.toString());
        }
        return attribs;
    }

    @Override
	public final List getChildren() {
        return null;
    }
    
    /**
     * Integer.valueOf throws NumberFormatException for a non-integer h or w, such as "12.5". Names
     * that match none of the three are ignored.
     */
    @Override
	protected final void applyAttribute(String name, String value, String namespace) {
        if (name.equals("h")) {
            height = Integer.valueOf(value);
        } else if (name.equals("prst")) {
            prst = value;
        } else if (name.equals("w")) {
            width = Integer.valueOf(value);
        }
    }
    
    @Override
	protected final void onChildAdded(XPOIStubObject c) {
    }
}
