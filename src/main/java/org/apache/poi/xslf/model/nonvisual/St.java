/*
 * Holds the time and track string attributes of an st element; it keeps no children and ignores
 * any passed to onChildAdded.
 */
package org.apache.poi.xslf.model.nonvisual;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class St extends XSLFFullRoundtripContainer {

    private String time;
    private String track;

    public St() {
        super(PresentationElements.st);
    }

    public St(XmlPullParser parser) {
        super(parser);
    }

    @Override
    public final Hashtable getAttributes() {
        // Values are written back exactly as received, and an attribute that was never set is
        // absent from the table.
        Hashtable hashtable = new Hashtable();

        if (time != null) {
            hashtable.put("time", time);
        }
        if (track != null) {
            hashtable.put("track", track);
        }

        return hashtable;
    }

    @Override
    public final List getChildren() {
        // Null, not an empty list, since no children are kept.
        return null;
    }

    @Override
    protected final void applyAttribute(String name, String value, String type) {
        if (name.equals("time")) {
            time = value;
        } else if (name.equals("track")) {
            track = value;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child) {
    }
}
