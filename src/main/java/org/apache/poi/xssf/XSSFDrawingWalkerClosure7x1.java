/*
 * Reads a parsed element's text as an int and stores it as the column of its parent coordinate. A
 * parent that is absent or not a coordinate gets nothing.
 */
package org.apache.poi.xssf;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOICoord;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingWalkerHandler7;

public class XSSFDrawingWalkerClosure7x1
    extends XPOIStubObject {
    final DrawingWalkerHandler7 drawing;

    public XSSFDrawingWalkerClosure7x1(DrawingWalkerHandler7 drawingWalkerHandler7, XmlPullParser xmlPullParser) {
        super(xmlPullParser);
        this.drawing = drawingWalkerHandler7;
    }

    @Override
    public final void parseBody() {
        super.parseBody();
        int n = 0;
        // Parse failures are swallowed and the column falls back to 0. So 7 sets column 7, while
        // 7.0 or a value beyond int range sets column 0.
        try {
            String text = this.getAttribute("text");
            n = Integer.parseInt(text);
        }
        catch (Exception ex) {}
        if (this.parent != null && this.parent instanceof XPOICoord) {
            ((XPOICoord) this.parent).setCol(n);
        }
    }
}
