/*
 * Represents a QuickTime file reference with one link attribute and an optional extension-list
 * child, both written back on output when set.
 */
package org.apache.poi.xslf.model.nonvisual;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class QuickTimeFile extends XSLFFullRoundtripContainer {

    private ExtLst extLst;
    private String link;

    public QuickTimeFile() {
        super(DrawingMlNames.quickTimeFileName);
    }

    public QuickTimeFile(XmlPullParser parser) {
        super(parser);
    }

    @Override
    public final Hashtable getAttributes() {
        Hashtable hashtable = new Hashtable();

        if (link != null) {
            // Read under the local name link but written under the prefixed key r:link, so a value
            // set through applyAttribute or setLink comes back as r:link.
            hashtable.put("r:link", link);
        }

        return hashtable;
    }

    @Override
    public final List getChildren() {
        List list = new ArrayList();

        if (extLst != null) {
            list.add(extLst);
        }

        return list;
    }

    @Override
    protected final void applyAttribute(String name, String value, String type) {
        if (name.equals("link")) {
            link = value;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child) {
        if (child instanceof ExtLst) {
            extLst = (ExtLst) child;
        }
    }

    public final void setLink(String value) {
        link = value;
    }
}
