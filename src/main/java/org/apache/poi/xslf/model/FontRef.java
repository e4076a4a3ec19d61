package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * XML Contents:<br>
 * <code>&lt;fontRef idx="..."&gt;</code><br>
 * <code>  &lt;schemeClr&gt;</code><br>
 * <code>&lt;/fontRef&gt;</code><br>
 */
public class FontRef extends XSLFFullRoundtripContainer {
    /**
     * Font reference element with an idx attribute held as text and at most one scheme color
     * child. getColor exposes that color, or null when none was parsed. The shape of the XML is
     * given in the class comment.
     */
    private String idx;
    private Color color;
    
    public FontRef() {
        super(DrawingMlNames.fontRefName);
    }
    
    public FontRef(final XmlPullParser xmlp) {
        super(xmlp);
    }
    
    /**
     * idx is written back only when it was parsed.
     */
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
     * The field is typed Color, but only a SchemeColor child is stored, and a later one replaces
     * an earlier one. Other children are left out of getChildren.
     */
    @Override
	protected final void onChildAdded(XPOIStubObject c) {
        if (c instanceof SchemeColor) {
            color = (SchemeColor) c;
        }
    }
    
    public final Color getColor() {
        return color;
    }
}
