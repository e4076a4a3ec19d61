/*
 * One entry of a master's layout list. It holds a numeric id and a relationship id naming the
 * layout part, both parsed in applyAttribute and written back by getAttributes. An optional
 * extension list is its only child.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * The element describes the position in the ordered linked list of SlideLayouts.
 */
public class SlideLayoutId extends XSLFFullRoundtripContainer {
    private ExtLst extLst;

    /**
     * Specifies the numeric identifier of this slide layout ID.
     */
    private String id;

    /**
     * Specifies the reference ID for the slide layout in the relationships part.
     */
    private String rId;

    public SlideLayoutId() {
        super(PresentationElements.sldLayoutId);
    }

    public SlideLayoutId(XmlPullParser parser) {
        super(parser);
    }

    public final String getRId() {
        return rId;
    }

    @Override
    public final Hashtable getAttributes() {
        Hashtable h = new Hashtable();

        if (id != null)
            h.put("id", id);

        // Written back under the prefixed name "r:id", whatever form it was read in.
        if (rId != null)
            h.put("r:id", rId);

        return h;
    }

    @Override
    public final List getChildren() {
        ArrayList ls = new ArrayList();

        if (extLst != null)
            ls.add(extLst);

        return ls;
    }

    @Override
    protected final void applyAttribute(String name, String val, String ns) {
        // An unprefixed "id" is the numeric id, while a namespaced "id" or a literal "r:id" is the
        // relationship id. The two conditions exclude each other, so neither value overwrites the
        // other.
        if (name.equals("id") && (ns == null || ns.length() == 0))
            id = val;

        if (name.equals("r:id") || (name.equals("id") && ns != null && ns.length() > 0))
            rId = val;
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child) {
        if (child instanceof ExtLst) {
            extLst = (ExtLst) child;
        }
    }
}
