/*
 * Reads a page-border element: three string attributes (display, offsetFrom, zOrder) and up to
 * four child elements, each wrapped as BorderProperties for left, right, top or bottom. parseBody
 * does all of this work, and parseStart only defers to the superclass. The getters return null for
 * anything the element did not contain.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.Serializable;
import java.util.Iterator;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public class PageBorders extends XPOIStubObject implements Serializable {
    private transient static final long serialVersionUID=1l;
    public final String getDisplay() {
        return display;
    }

    /**
     * Package-private, so classes in org.apache.poi.xwpf.usermodel can read or set it directly. It
     * stays null until parseBody finds a "left" child.
     */
    BorderProperties leftBorder;
    public final BorderProperties getLeftBorder() {
        return leftBorder;
    }

    // XPOIStubObject.
    public final void parseBody() {
        // Children are matched by namespace and local name together, so a "left" child outside the
        // WordprocessingML main namespace shown here is ignored.
        QualifiedName qname=QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main","bottom");
        QualifiedName qname1=QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main","left");
        QualifiedName qname2=QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main","right");
        QualifiedName qname3=QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main","top");
        String s=getAttribute("display");
        if(s!=null)
            display=s;
        s=getAttribute("offsetFrom");
        if(s!=null)
            offsetFrom=s;
        s=getAttribute("zOrder");
        if(s!=null)
            zOrder=s;
        // children holds the child elements, and it may be null when there are none.
        if(children!=null) {
            Iterator iterator=children.iterator();
            for(; iterator.hasNext();) {
                final XPOIStubObject stubObject=(XPOIStubObject)iterator.next();
                // Children with other names are skipped. A repeated name replaces the earlier
                // border, so the last matching child wins.
                if(qname1.equals(stubObject.getQualifiedName()))
                    leftBorder=new BorderProperties(stubObject);
                else if(qname2.equals(stubObject.getQualifiedName()))
                    rightBorder=new BorderProperties(stubObject);
                else if(qname.equals(stubObject.getQualifiedName()))
                    bottomBorder=new BorderProperties(stubObject);
                else if(qname3.equals(stubObject.getQualifiedName()))
                    topBorder=new BorderProperties(stubObject);
            }
        }
        finishParse();
    }

    /**
     * Adds nothing to XPOIStubObject.parseStart; attributes and children are read later in
     * parseBody.
     */
    public final void parseStart(final XmlPullParser xmlPullParser) {
        super.parseStart(xmlPullParser);
    }

    public final String getOffsetFrom() {
        return offsetFrom;
    }

    BorderProperties rightBorder;
    public final BorderProperties getRightBorder() {
        return rightBorder;
    }

    private String display;
    private String offsetFrom;
    private String zOrder;

    public final String getZOrder() {
        return zOrder;
    }

    BorderProperties bottomBorder;
    BorderProperties topBorder;

    public final BorderProperties getTopBorder() {
        return topBorder;
    }

    public final BorderProperties getBottomBorder() {
        return bottomBorder;
    }
}
