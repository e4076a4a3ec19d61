/*
 * Holds the non-visual property children of a shape or picture: at most one CNvPr, one
 * CNonVisualSpPicPr and one NvPr. Children arrive through onChildAdded or the setters, and
 * getChildren reports whichever are present. The id, name, hidden and text-box setters create
 * their child on first use, so they work on a freshly built instance in any order.
 */
package org.apache.poi.xslf.model.nonvisual;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;
import unnamed.QualifiedName;

public class NonVisualPropSpPic extends XSLFFullRoundtripContainer {

    private CNvPr cNvPr;
    private CNonVisualSpPicPr cNvSpPr;
    private NvPr nvPr;

    public NonVisualPropSpPic(QualifiedName qName) {
        super(qName);
    }

    public NonVisualPropSpPic(XmlPullParser parser) {
        super(parser);
    }

    @Override
    public final Hashtable getAttributes() {
        // Carries no attributes of its own, and returns null rather than an empty table.
        return null;
    }

    @Override
    public final List getChildren() {
        // The order is fixed here, not set by the order children were added; absent children are
        // skipped, so an empty instance gives an empty list.
        List list = new ArrayList();

        if (cNvPr != null) {
            list.add(cNvPr);
        }
        if (cNvSpPr != null) {
            list.add(cNvSpPr);
        }
        if (nvPr != null) {
            list.add(nvPr);
        }

        return list;
    }

    public final CNonVisualSpPicPr getCNvSpPr() {
        return cNvSpPr;
    }

    public final CNvPr getCNvPr() {
        return cNvPr;
    }

    public final NvPr getNvPr() {
        return nvPr;
    }

    /**
     * CNvPr is created with its no-argument constructor the first time any of setId, setName or
     * setHidden needs it, and is reused after that.
     */
    public final void setId(int id) {
        if (cNvPr == null) {
            cNvPr = new CNvPr();
        }

        cNvPr.setId(id);
    }

    public final void setName(String value) {
        if (cNvPr == null) {
            cNvPr = new CNvPr();
        }

        cNvPr.setName(value);
    }

    @Override
    protected final void applyAttribute(String name, String value, String type) {
    }

    public final void setCNvSpPr(CNonVisualSpPicPr value) {
        cNvSpPr = value;
    }

    public final void setNvPr(NvPr value) {
        nvPr = value;
    }

    public final void setHidden(boolean value) {
        if (cNvPr == null) {
            cNvPr = new CNvPr();
        }

        // Stored as the text "true" or "false" through Boolean.toString, not as a boolean.
        cNvPr.setHidden(Boolean.toString(value));
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child) {
        if (child instanceof CNvPr) {
            cNvPr = (CNvPr) child;
        }
        if (child instanceof CNonVisualSpPicPr) {
            cNvSpPr = (CNonVisualSpPicPr) child;
        }
        if (child instanceof NvPr) {
            nvPr = (NvPr) child;
        }
    }

    public final void setTextBox() {
        if (cNvSpPr == null) {
            // Built with the cNvSpPr qualified name, so a text box can be flagged even when no
            // such child was parsed.
            cNvSpPr = new CNonVisualSpPicPr(PresentationElements.cNvSpPr);
        }

        cNvSpPr.setTxBox("1");
    }
}
