package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.Theme;
import org.xmlpull.v1.XmlPullParser;

import unnamed.ColorContext;

/**
 * Fill reference element with an idx attribute held as text and an optional Color child.
 * resolveFill looks the index up among the theme's fill styles and applies the child color to the
 * style it finds.
 */
public class FillReference extends XSLFFullRoundtripContainer {
    private String idx;
    private Color color;
    
    public FillReference(final XmlPullParser xmlp) {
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
    
    /**
     * idx is parsed on every call, so a missing or non-numeric idx makes Integer.parseInt throw
     * NumberFormatException. For example, idx "2" asks theme.getFillStyle(2). The result is null
     * when the theme has no fill at that index, and a null color is passed on unchanged.
     */
    public final Fill resolveFill(Theme theme, ColorContext theme2) {
        int ref = Integer.parseInt(idx);
        Fill baseFill = theme.getFillStyle(ref);
        return baseFill != null ? baseFill.applyColor(color, theme2) : null;
    }
    
    @Override
	protected final void applyAttribute(String name, String value, String namespace) {            
        if (name.equals("idx")) {
            idx = value;
        }
    }
    
    @Override
	protected final void onChildAdded(XPOIStubObject c) {
        // Any Color subclass is accepted, and a later one replaces an earlier one.
        if (c instanceof Color) {
            color = (Color) c;
        }
    }
}
