package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Ext;
import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.apache.poi.xslf.model.effect.EffectDag;
import org.apache.poi.xslf.model.effect.EffectList;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;
import unnamed.PresentationElements;

/**
 * This class represents a background properties element.
 * <p>
 * This class is NOT immutable.
 */
public class BackgroundProperties extends XSLFFullRoundtripContainer {
    private EffectDag effectDag;
    private EffectList effectLst;
    private Ext extLst;
    private Fill fill;
    private String shadeToTitle;

    /**
     * Constructor
     */
    public BackgroundProperties() {
        super(PresentationElements.bgPr);
    }

    public BackgroundProperties(XmlPullParser parser) {
        super(parser);
    }

    /**
     * Returns the attributes written for this element.
     */
    @Override
    public final Hashtable getAttributes() {
        // A fresh table is built on each call, so callers may modify it without touching this
        // object; only set attributes appear.
        final Hashtable attrs = new Hashtable();
        if (shadeToTitle != null)
            attrs.put("shadeToTitle", shadeToTitle);
        return attrs;
    }

    /**
     * Returns the child elements written for this element.
     */
    @Override
    public final List getChildren() {
        // Children are written in this order: fill, effect DAG, effect list, extension list.
        // Changing it changes the element order in the output.
        final List content = new ArrayList();
        if (fill != null)
            content.add(fill);
        if (effectDag != null)
            content.add(effectDag);
        if (effectLst != null)
          content.add(effectLst);
        if (extLst != null)
          content.add(extLst);
        return content;
    }

    /**
     * This property gets the fill element.
     * 
     * @return the fill element
     */
    public final Fill getFill() {
        return fill;
    }

    @Override
    protected final void applyAttribute(String name, String value, String elementName) {
        // Other attribute names are ignored; the value is kept as the raw string.
        if (name.equals("shadeToTitle")) shadeToTitle = value;
    }

    /**
     * This property sets the fill element.
     * 
     * @param fill
     *            the fill element
     */
    public final void setFill(Fill fill) {
        this.fill = fill;
    }

    /**
     * Stores a parsed child element in the matching field.
     */
    @Override
    protected final void onChildAdded(XPOIStubObject child) {
        // Any Fill subtype is matched by type; the other children are matched by element name and
        // then cast, so a child with one of those names but another class throws
        // ClassCastException. Unmatched children are ignored here.
        if (child instanceof Fill) {
            fill = (Fill)child;
        }
        else if (child.getQualifiedName().equals(DrawingMlNames.effectDagName)) {
            this.effectDag = (EffectDag) child;
        }
        else if (child.getQualifiedName().equals(DrawingMlNames.effectLstName)) {
            this.effectLst = (EffectList) child;
        }
        else if (child.getQualifiedName().equals(DrawingMlNames.extLstName)) {
            this.extLst = (Ext) child;
        }
    }
}
