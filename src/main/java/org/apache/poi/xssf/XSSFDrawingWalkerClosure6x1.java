/*
 * Reads a parsed element's text as an int and stores it as the row of its parent coordinate. A
 * parent that is absent or not a coordinate gets nothing.
 */
package org.apache.poi.xssf;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOICoord;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingWalkerHandler6;

public class XSSFDrawingWalkerClosure6x1
    extends XPOIStubObject {
    final DrawingWalkerHandler6 drawing;

    public XSSFDrawingWalkerClosure6x1(DrawingWalkerHandler6 drawingWalkerHandler6, XmlPullParser xmlPullParser) {
        super(xmlPullParser);
        this.drawing = drawingWalkerHandler6;
    }

    @Override
    public final void parseBody() {
        super.parseBody();
        int n = 0;
        // Any parse failure is caught and leaves the row at 0. So text 12 sets row 12, while 5a or
        // 99999999999 (past int range) sets row 0.
        try {
            String text = this.getAttribute("text");
            n = Integer.parseInt(text);
        }
        catch (Exception ex) {}
        if (this.parent != null && this.parent instanceof XPOICoord) {
            ((XPOICoord) this.parent).setRow(n);
        }
    }
}
