/*
 * Collects a slide master's layout id entries in document order as they are parsed and returns
 * them as its children when written. It has no attributes.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * This element specifies the collection of slide layout IDs which are accessible from the slide master
 */
public class SlideLayoutLst extends XSLFFullRoundtripContainer {
    /**
     * The same list object is handed out by getSlideLayoutIds, while getChildren returns a fresh
     * list holding the same entries.
     */
    private ArrayList slideLayoutIds = new ArrayList();

    public SlideLayoutLst() {
        super(PresentationElements.sldLayoutIdLst);
    }

    public SlideLayoutLst(XmlPullParser par) {
        super(par);
    }

    public final ArrayList getSlideLayoutIds() {
        return slideLayoutIds;
    }

    @Override
    public final Hashtable getAttributes() {
        return null;
    }

    @Override
    public final List getChildren() {
        ArrayList ls = new ArrayList();

        ls.addAll(slideLayoutIds);

        return ls;
    }

    @Override
    protected final void applyAttribute(String name, String val, String ns) {
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child) {
        if (child instanceof SlideLayoutId)
            slideLayoutIds.add((SlideLayoutId) child);
    }

    @Override
    protected final void onCloned() {
        // Gives a clone its own empty list, so entries added to the clone never show up in the
        // original's list.
        slideLayoutIds = new ArrayList();
    }
}
