/*
 * Copies a parsed element's text into the text run that is its direct parent. If the parent is
 * missing or is not a text run, the text is not stored anywhere.
 */
package org.apache.poi.xssf;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIParagraph$XPOITextRun;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingWalkerHandler24;

public class XSSFDrawingWalkerClosure24x1
    extends XPOIStubObject {
    final DrawingWalkerHandler24 drawing;

    public XSSFDrawingWalkerClosure24x1(DrawingWalkerHandler24 drawingWalkerHandler24, XmlPullParser xmlPullParser) {
        super(xmlPullParser);
        this.drawing = drawingWalkerHandler24;
    }

    @Override
    public final void parseBody() {
        super.parseBody();
        if (this.parent != null && this.parent instanceof XPOIParagraph$XPOITextRun) {
            String text = this.getAttribute("text");
            ((XPOIParagraph$XPOITextRun) this.parent).setTextString(text);
        }
    }
}
