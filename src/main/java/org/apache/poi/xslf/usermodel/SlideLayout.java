/*
 * Models a slide layout read from XML. The parser hands it attributes and child elements: it keeps
 * the four layout attributes, the color map override and the header/footer info itself, and passes
 * everything else to AbstractSlide. Color lookups go through the override when there is one, and
 * otherwise to the master that setMaster must have supplied. getChildren rebuilds the child list
 * from the fields on each call, so that method fixes the output order, not the reading order.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * A slide layout: the shapes and placeholders a slide made from it starts with, between the slide
 * and its master. Colors go through its own color map override, else through the master.
 */
public class SlideLayout extends AbstractSlide {
    private ColorSchemeMapOverride clrMapOvr;
    private HeaderFooterInfo hf;
    /**
     * The layout's attributes other than the shared ones (type, matchingName, preserve,
     * userDrawn), kept as read.
     */
    private final Hashtable layoutAttributes = new Hashtable();
    private SlideMaster slideMaster;
    /**
     * The placeholders (Placeholder2) a new slide from this layout gets.
     */
    private List placeholders = new ArrayList();

    public SlideLayout(XmlPullParser parser) {
        super(parser);
    }

    /**
     * Maps the name through the override, when there is one, else asks the master.
     */
    @Override
    public final int getColorIndex(String colorName) {
        // A layout with no override sends every name to the master unchanged. With an override, a
        // name the map holds is swapped for its mapped name before the theme lookup; e.g. if the
        // map holds bg1 as lt1, the theme's index for lt1 is returned. A name missing from the map
        // goes to the theme as it is.
        HashMap map = getShapeMap();
        if (map == null) {
            return slideMaster.getColorIndex(colorName);
        }
        String mapped = (String) map.get(colorName);
        return getTheme().getColorIndex(mapped != null ? mapped : colorName);
    }

    @Override
    public final HashMap getShapeMap() {
        // Returns null exactly when no override child was read, which is the test getColorIndex
        // uses to fall back to the master.
        return clrMapOvr == null ? null : clrMapOvr.getColorMap();
    }

    @Override
    public final AbstractSlide getMaster() {
        return slideMaster;
    }

    public final void setMaster(SlideMaster master) {
        slideMaster = master;
    }

    public final void setShapes(List layoutPlaceholders) {
        // Keeps the caller's list itself, so later changes to that list show through getShapes.
        placeholders = layoutPlaceholders;
    }

    public final List getShapes() {
        return placeholders;
    }

    @Override
    public final Hashtable getAttributes() {
        // Starts from a copy of the superclass attributes and then puts the layout's own on top,
        // so the layout's value wins on a shared key. The returned table is new on each call, and
        // changing it leaves the layout untouched.
        Hashtable h = new Hashtable(super.getAttributes());
        h.putAll(layoutAttributes);
        return h;
    }

    /**
     * Children in schema order: cSld, clrMapOvr, transition, timing, hf, extLst.
     */
    @Override
    public final List getChildren() {
        ArrayList ls = new ArrayList();
        if (cSld != null)
            ls.add(cSld);
        if (clrMapOvr != null)
            ls.add(clrMapOvr);
        // alternateContent goes after the override and before transition, a slot the schema list
        // above does not name.
        if (alternateContent != null)
            ls.add(alternateContent);
        if (transition != null)
            ls.add(transition);
        if (timing != null)
            ls.add(timing);
        if (hf != null)
            ls.add(hf);
        if (extLst != null)
            ls.add(extLst);
        return ls;
    }

    @Override
    protected final void applyAttribute(String name, String val, String ns) {
        // Exactly these four names are held back here; every other attribute reaches the
        // superclass.
        if ("type".equals(name) || "matchingName".equals(name) || "preserve".equals(name)
                || "userDrawn".equals(name))
            layoutAttributes.put(name, val);
        else
            super.applyAttribute(name, val, ns);
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child) {
        // The override and header/footer are held in fields so getChildren can emit them in their
        // fixed places; any other child is left to the superclass.
        if (child instanceof ColorSchemeMapOverride)
            clrMapOvr = (ColorSchemeMapOverride) child;
        else if (child instanceof HeaderFooterInfo)
            hf = (HeaderFooterInfo) child;
        else
            super.onChildAdded(child);
    }
}
