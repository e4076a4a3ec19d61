/*
 * Element with an idx attribute kept as text and one color child. The child is accepted only if it
 * is a SchemeColor, and getChildren returns it alone or an empty list.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class EffectRef extends XSLFFullRoundtripContainer {
    private String idx;
    private Color color;
    
    public EffectRef() {
        super(DrawingMlNames.effectRefName);
    }
    
    public EffectRef(final XmlPullParser xmlp) {
        super(xmlp);
    }
    
    @Override
	public final Hashtable getAttributes() {
        Hashtable attribs = new Hashtable();
        if (idx != null) {
            attribs.put("idx", idx);
        }
        return attribs;
    }

    @Override
	public final List getChildren() {
        List children = new ArrayList();
        if (color != null) {
            children.add(color);
        }
        return children;
    }
    
    @Override
	protected final void applyAttribute(String name, String value, String namespace) {
        if (name.equals("idx")) {
            idx = value;
        }
    }
    
    /**
     * The field is typed Color, but only a SchemeColor child is stored. Other color kinds are not
     * kept here, so getChildren leaves them out.
     */
    @Override
	protected final void onChildAdded(XPOIStubObject c) {
        if (c instanceof SchemeColor) {
            color = (SchemeColor) c;
        }
    }
}
