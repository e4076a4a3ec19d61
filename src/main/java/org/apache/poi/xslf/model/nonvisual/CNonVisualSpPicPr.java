/*
 * Keeps the non-visual properties of a shape or picture: two attributes stored as raw strings and
 * up to four children, Locks, StCxn, EndCxn and ExtLst. Values arrive through applyAttribute or
 * the setter and leave through getAttributes unchanged, while getTxBox interprets the txBox
 * string. onChildAdded fills one slot per child type, and getChildren returns the filled slots in
 * a fixed order.
 */
package org.apache.poi.xslf.model.nonvisual;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

/**
　　* CnvSpPr is a non visualization properties with the shape and picture.
　　*/
public class CNonVisualSpPicPr extends XSLFFullRoundtripContainer {
    private EndCxn endCxn;
    private ExtLst extLst;
    /**
     * Kept as raw text and only written back; nothing here interprets it.
     */
    private String preferRelativeResize;
    private Locks spLocks;
    private StCxn stCxn;

    /**
     * Raw attribute text; null means the attribute was absent.
     */
    private String txBox;

    public CNonVisualSpPicPr(QualifiedName qname) {
        super(qname);
    }

    public CNonVisualSpPicPr(XmlPullParser xpp) {
        super(xpp);
    }

    /**
     * Reads txBox as a decimal int, so "1" gives 1 and an absent value gives 0; the boolean
     * words "true" and "false" give 1 and 0.
     */
    public final int getTxBox() {
        if ("true".equals(txBox))
            return 1;
        if ("false".equals(txBox))
            return 0;
        // Values are not clamped to 0 or 1, so "2" comes back as 2.
        return txBox != null ? Integer.parseInt(txBox) : 0;
    }

    @Override
    protected final void applyAttribute(String name, String value, String namespace) {
        // Any attribute other than these two is dropped, so it does not appear in getAttributes.
        if (name.equals("txBox"))
            txBox = value;
        if (name.equals("preferRelativeResize"))
            preferRelativeResize = value;
    }

    @Override
    public final Hashtable<String, String> getAttributes() {
        Hashtable<String, String> t = new Hashtable<String, String>();
        if (txBox != null)
            t.put("txBox", txBox);
        if (preferRelativeResize != null)
            t.put("preferRelativeResize", preferRelativeResize);
        return t;
    }

    @Override
    public final List<XPOIStubObject> getChildren() {
        // The order spLocks, stCxn, endCxn, extLst is fixed regardless of arrival order, and empty
        // slots are skipped.
        List<XPOIStubObject> children = new ArrayList<XPOIStubObject>();
        if (spLocks != null)
            children.add(spLocks);
        if (stCxn != null)
            children.add(stCxn);
        if (endCxn != null)
            children.add(endCxn);
        if (extLst != null)
            children.add(extLst);
        return children;
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child) {
        // The else-if chain stops at the first matching type. A repeated child of the same type
        // overwrites the earlier one.
        if (child instanceof ExtLst)
            extLst = (ExtLst) child;
        else if (child instanceof Locks)
            spLocks = (Locks) child;
        else if (child instanceof EndCxn)
            endCxn = (EndCxn) child;
        else if (child instanceof StCxn)
            stCxn = (StCxn) child;
    }

    /**
     * The string is stored as given, so anything other than an integer or "true"/"false" will make getTxBox throw.
     */
    public final void setTxBox(String isTextBox) {
        this.txBox = isTextBox;
    }

}
