/*
 * Models the extLst element; all of its content is kept and written back through
 * XSLFRoundtripElement.
 */
package org.apache.poi.xslf.model;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * A list of extensions, kept as read.
 */
public class ExtLst extends XSLFRoundtripElement {
    public ExtLst() {
        super(DrawingMlNames.extLstName);
    }

    public ExtLst(XmlPullParser parser) {
        super(parser);
    }
}
