/*
 * Represents a slide master. The parsed color map, header/footer, text styles and layout id list
 * are captured in onChildAdded, while the theme and the name-to-layout map are attached afterwards
 * through setTheme and setSlideLayouts. Color names go through the master's color map to the
 * theme, so both must be present before getColorIndex is called. Paragraph properties per level
 * come from the title, body or other text style. Layout relationship ids are read from the layout
 * id list in document order.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.ColorContext;

public class SlideMaster extends AbstractSlide implements ColorContext {
    private ColorSchemeMap clrMap;

    /**
     * This element specifies the header and footer buffer which should appear within this slide
     * master.
     */
    private HeaderFooterInfo hf;

    private String preserve;

    private SlideLayoutLst sldLayoutIdLst;

    /**
     * Keyed by layout name; null until setSlideLayouts is called, and until then the name lookups
     * return null.
     */
    private Map slideLayouts;

    /**
     * This element contains the theme associated with this slide master.
     */
    private Theme theme;

    private TxStyles txStyles;

    public SlideMaster(XmlPullParser par) {
        super(par);
    }

    @Override
    public final int getColorIndex(String color) {
        // Names missing from the map pass through to the theme as they are.
        String ms = (String) clrMap.getColorMap().get(color);

        if (ms == null) {
            ms = color;
        }

        return theme.getColorIndex(ms);
    }

    public final Collection getLayoutNames() {
        Collection layouts = null;

        // Returns the map's key set view or, when no layouts were attached, null.
        if (slideLayouts != null) {
            layouts = slideLayouts.keySet();
        }

        return layouts;
    }

    @Override
    public final Hashtable getAttributes() {
        Hashtable h = new Hashtable(super.getAttributes());

        if (preserve != null) {
            h.put("preserve", preserve);
        }

        return h;
    }

    /**
     * The color map comes right after cSld, as the schema orders it. The other master-specific
     * children follow the base children in the order hf, txStyles, sldLayoutIdLst.
     */
    @Override
    public final List getChildren() {
        ArrayList ls = new ArrayList(super.getChildren());

        // Index 1 assumes cSld heads the base list, so a base list [cSld, X] becomes [cSld,
        // clrMap, X].
        if (clrMap != null)
            ls.add(cSld != null ? 1 : 0, clrMap);

        if (hf != null)
            ls.add(hf);

        if (txStyles != null)
            ls.add(txStyles);

        if (sldLayoutIdLst != null)
            ls.add(sldLayoutIdLst);

        return ls;
    }

    /**
     * Returns the properties to be used for displaying text on the title object of this slide
     * master for the specified paragraph level.
     *
     * @param level
     *            The paragraph level.
     */
    public final LevelParagraphProperties getTitleLevelProperties(int level) {
        LevelParagraphProperties l;

        if (txStyles != null && txStyles.getTitleStyle() != null) {
            // Level properties are keyed by boxed Integer; a level with no entry gives null.
            l = (LevelParagraphProperties) txStyles.getTitleStyle().getLevelProperties().get(
                    new Integer(level));
        } else {
            l = null;
        }

        return l;
    }

    public final SlideLayout getLayoutByName(String name) {
        SlideLayout l;

        if (slideLayouts != null)
            l = (SlideLayout) slideLayouts.get(name);
        else
            l = null;

        return l;
    }

    @Override
    public final Theme getTheme() {
        return theme;
    }

    @Override
    protected final void applyAttribute(String name, String val, String ns) {
        if ("preserve".equals(name))
            preserve = val;
        else
            super.applyAttribute(name, val, ns);
    }

    public final void setSlideLayouts(Map layouts) {
        slideLayouts = layouts;
    }

    public final void setTheme(Theme t) {
        theme = t;
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child) {
        // Master-specific children are kept here and not passed to the base class; any other child
        // goes to AbstractSlide.
        if (child instanceof HeaderFooterInfo)
            hf = (HeaderFooterInfo) child;
        else if (child instanceof TxStyles)
            txStyles = (TxStyles) child;
        else if (child instanceof SlideLayoutLst)
            sldLayoutIdLst = (SlideLayoutLst) child;
        else if (child instanceof ColorSchemeMap)
            clrMap = (ColorSchemeMap) child;
        else
            super.onChildAdded(child);
    }

    @Override
    public final HashMap getShapeMap() {
        return clrMap == null ? null : clrMap.getColorMap();
    }

    /**
     * Same lookup as the title levels, but against the body style; null for a master without
     * text styles.
     */
    public final LevelParagraphProperties getBodyLevelProperties(int level) {
        LevelParagraphProperties l;

        l = txStyles != null && txStyles.getBodyStyle() != null ? (LevelParagraphProperties) txStyles.getBodyStyle()
                .getLevelProperties().get(new Integer(level)) : null;

        return l;
    }

    @Override
    public final boolean isShowMasterSp() {
        // Returns true unconditionally for a master.
        return true;
    }

    public final List getLayoutIds() {
        List ids = new ArrayList();

        if (sldLayoutIdLst != null) {
            // Relationship ids come out in the list's document order; without a list the result is
            // empty rather than null.
            for (Iterator i = sldLayoutIdLst.getSlideLayoutIds().iterator(); i.hasNext();) {
                ids.add(((SlideLayoutId) i.next()).getRId());
            }
        }

        return ids;
    }

    public final LevelParagraphProperties getOtherLevelProperties(int level) {
        LevelParagraphProperties l;

        // Null when txStyles or its other style is missing, or when the level has no entry.
        l = txStyles != null && txStyles.getOtherStyle() != null ? (LevelParagraphProperties) txStyles.getOtherStyle().getLevelProperties()
                .get(new Integer(level)) : null;

        return l;
    }
}
