/*
 * Keeps the common non-visual properties of a drawing object: id, name, descr and hidden as raw
 * strings, plus optional hyperlink and extension children. The numeric id is shared with
 * Presentation, because both getId and setId pass it to Presentation.setMaxShapeId, so even
 * reading an id has that side effect. Attributes and children are read back in the same form they
 * were stored.
 */
package org.apache.poi.xslf.model.nonvisual;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.apache.poi.xslf.usermodel.Presentation;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class CNvPr extends XSLFFullRoundtripContainer {
    private String descr;
    private ExtLst extLst;

    private String hidden;

    private HlinkClick hlinkClick;
    private HlinkHover hlinkHover;
    /**
     * Decimal text; getId parses it on each call.
     */
    private String id;
    private String name;

    public CNvPr() {
        super(PresentationElements.cNvPr);
    }

    public CNvPr(XmlPullParser xpp) {
        super(xpp);
    }

    public final int getId() {
        // An absent id gives 0. Non-numeric text makes Integer.parseInt throw
        // NumberFormatException before Presentation is called.
        int i = this.id != null ? Integer.parseInt(this.id) : 0;
        // Runs on every read, including the 0 for an absent id.
        Presentation.setMaxShapeId(i);

        return i;
    }

    @Override
    protected final void applyAttribute(String name, String value, String namespace) {
        // Names are compared without their namespace, and any other attribute is dropped.
        if (name.equals("descr"))
            this.descr = value;
        else if (name.equals("hidden"))
            this.hidden = value;
        else if (name.equals("id"))
            this.id = value;
        else if (name.equals("name"))
            this.name = value;
    }

    @Override
    public final Hashtable<String, String> getAttributes() {
        Hashtable<String, String> t = new Hashtable<String, String>();

        // Each check is needed because Hashtable rejects null values.
        if (descr != null)
            t.put("descr", this.descr);

        if (hidden != null)
            t.put("hidden", this.hidden);

        if (id != null)
            t.put("id", this.id);

        if (name != null)
            t.put("name", this.name);
        return t;
    }

    @Override
    public final List<XPOIStubObject> getChildren() {
        // The order is hlinkClick, hlinkHover, extLst, whatever order the children arrived in.
        List<XPOIStubObject> list = new ArrayList<XPOIStubObject>();
        if (hlinkClick != null)
            list.add(this.hlinkClick);
        if (hlinkHover != null)
            list.add(this.hlinkHover);
        if (extLst != null)
            list.add(this.extLst);
        return list;
    }

    public final boolean isHidden() {
        // Only the exact strings "1" and "true" count; "0", "false", "TRUE" or an absent value all
        // give false.
        return (hidden != null) && (hidden.equals("1") || hidden.equals("true"));
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child) {
        if (child instanceof ExtLst)
            extLst = (ExtLst) child;
        if (child instanceof HlinkClick)
            hlinkClick = (HlinkClick) child;
        if (child instanceof HlinkHover)
            hlinkHover = (HlinkHover) child;
    }

    public final void setId(int id) {
        Presentation.setMaxShapeId(id);
        // Stored as decimal text, so setId(7) makes getAttributes report "7" and getId return 7.
        this.id = String.valueOf(id);
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setHidden(String hidden) {
        // Stored as given, though isHidden recognises only "1" and "true".
        this.hidden = hidden;
    }

}
