/*
 * Keeps a single relationship id attribute for a tags element and holds no children.
 */
package org.apache.poi.xslf.model.nonvisual;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class Tags extends XSLFFullRoundtripContainer {

    private String id;

    public Tags() {
        super(PresentationElements.tags);
    }

    public Tags(XmlPullParser parser) {
        super(parser);
    }

    @Override
    public final Hashtable getAttributes() {
        Hashtable hashtable = new Hashtable();

        if (id != null) {
            // Stored from the attribute named id but written back under r:id; when it is unset the
            // table is empty.
            hashtable.put("r:id", id);
        }

        return hashtable;
    }

    @Override
    public final List getChildren() {
        // Returns null rather than an empty list; any child passed to onChildAdded is ignored.
        return null;
    }

    @Override
    protected final void applyAttribute(String name, String value, String type) {
        if (name.equals("id")) {
            this.id = value;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child) {
    }
}
