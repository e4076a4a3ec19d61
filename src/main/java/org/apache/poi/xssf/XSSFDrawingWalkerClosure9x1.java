/*
 * Reads a parsed element's text as a long and stores it as the column offset of its parent
 * coordinate. A parent that is absent or not a coordinate gets nothing.
 */
package org.apache.poi.xssf;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOICoord;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingWalkerHandler9;

public class XSSFDrawingWalkerClosure9x1
    extends XPOIStubObject {
    final DrawingWalkerHandler9 drawing;

    public XSSFDrawingWalkerClosure9x1(DrawingWalkerHandler9 drawingWalkerHandler9, XmlPullParser xmlPullParser) {
        super(xmlPullParser);
        this.drawing = drawingWalkerHandler9;
    }

    @Override
    public final void parseBody() {
        super.parseBody();
        long offset = 0L;
        // Parse errors are swallowed and the offset stays 0. So 609600 sets that offset, while 6e5
        // or an empty text sets 0.
        try {
            String text = this.getAttribute("text");
            offset = Long.parseLong(text);
        }
        catch (Exception ex) {}
        if (this.parent != null && this.parent instanceof XPOICoord) {
            ((XPOICoord) this.parent).setColOff(offset);
        }
    }
}
