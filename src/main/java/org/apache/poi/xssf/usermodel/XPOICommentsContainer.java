/*
 * Collects the comment entries of a parsed SpreadsheetML comments element. The parsing constructor
 * and the parseBody inherited from XPOIStubObject build the generic child list. The overridden
 * parseBody then copies the children named comment into a typed list and drops the generic list,
 * so afterwards the comments are reached through getCommentsList.
 */
package org.apache.poi.xssf.usermodel;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOICommentsContainer extends XPOIStubObject {
    private ArrayList commentsList = new ArrayList();

    public XPOICommentsContainer() {
        super();
    }

    public XPOICommentsContainer(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    public final ArrayList getCommentsList() {
        return this.commentsList;
    }

    @Override
    public final void parseBody() {
        super.parseBody();
        if ("http://schemas.openxmlformats.org/spreadsheetml/2006/main".equals(getQualifiedName().getNamespace()) && this.children != null) {
            Iterator iter = this.children.iterator();
            while (iter.hasNext()) {
                XPOIStubObject object = (XPOIStubObject) iter.next();
                if ("comment".equals(object.getQualifiedName().getLocalName())) {
                    // The cast assumes each comment child was built as an XPOICommentData; a child
                    // of another type makes it throw ClassCastException.
                    this.commentsList.add((XPOICommentData) object);
                }
            }
        }
        // Cleared even when the namespace does not match, so non-comment children are discarded in
        // every case.
        this.children = null;
    }

}
