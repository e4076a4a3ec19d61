/*
 * Models the fgClr element as a container of at most one color. Each child that parsing reports
 * reaches onChildAdded, which keeps only Color objects. A later Color replaces an earlier one.
 * getChildren then writes back that single color, or nothing.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * The foreground color of a pattern fill: a single color child; the last Color read wins.
 */
public class FgClr extends XSLFFullRoundtripContainer {
    private Color color;
    
    public FgClr() {
        super(DrawingMlNames.fgClrName);
    }

    public FgClr(final XmlPullParser xmlp) {
        super(xmlp);
    }

    @Override
	public final Hashtable getAttributes() {
        // Returns null rather than an empty table, since this element keeps no attributes.
        return null;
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
     * Every attribute read is ignored, so none is written back.
     */
    @Override
	protected final void applyAttribute(String name, String value, String namespace) {
    }
    
    @Override
	protected final void onChildAdded(XPOIStubObject c) {
        // Children that are not a Color are dropped.
        if (c instanceof Color) {
            this.color = (Color) c;
        }
    }
}
