/*
 * Stores a connection start's id and idx attributes as Integer objects, parsed on read and turned
 * back into strings on output.
 */
package org.apache.poi.xslf.model.nonvisual;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class StCxn extends XSLFFullRoundtripContainer {

    private Integer idx;
    private Integer id;

    public StCxn() {
        super(PresentationElements.stCxn);
    }

    public StCxn(XmlPullParser parser) {
        super(parser);
    }

    @Override
    public final Hashtable getAttributes() {
        Hashtable hashtable = new Hashtable();

        if (idx != null) {
            // The value goes through Integer, so an input of "007" is written back as "7".
            hashtable.put("idx", idx.toString());
        }
        if (id != null) {
            hashtable.put("id", id.toString());
        }

        return hashtable;
    }

    @Override
    public final List getChildren() {
        return null;
    }

    @Override
    protected final void applyAttribute(String name, String value, String type) {
        // Integer.parseInt throws NumberFormatException for non-numeric text such as "a1", for an
        // empty value, and for numbers beyond the int range.
        if (name.equals("id")) {
            this.id = Integer.parseInt(value);
        } else if (name.equals("idx")) {
            idx = Integer.parseInt(value);
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child) {
    }
}
