/*
 * Applies a parsed color value to the text run properties that are its parent or grandparent. The
 * color is built from the element's val attribute.
 */
package org.apache.poi.xssf;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIColor;
import org.apache.poi.xssf.usermodel.XPOIParagraph$XPOITextRun$XPOITextRunProperties;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingWalkerHandler23;

public class XSSFDrawingWalkerClosure23x1
    extends XPOIStubObject {
    final DrawingWalkerHandler23 drawing;

    public XSSFDrawingWalkerClosure23x1(DrawingWalkerHandler23 drawingWalkerHandler23, XmlPullParser xmlPullParser) {
        super(xmlPullParser);
        this.drawing = drawingWalkerHandler23;
    }

    @Override
    public final void parseBody() {
        super.parseBody();
        if (this.parent != null && this.parent instanceof XPOIParagraph$XPOITextRun$XPOITextRunProperties) {
            // The prefix FF is prepended to val, so val 1F497D gives the color string FF1F497D.
            String value = this.getAttribute("val");
            ((XPOIParagraph$XPOITextRun$XPOITextRunProperties) this.parent)
                .setColor(new XPOIColor("FF" + value));
        }
        // The grandparent is checked independently of the parent, so when both are run properties
        // each receives its own new color object built from the same val.
        if (this.parent != null && this.parent.getParent() != null) {
            XPOIStubObject grandParent = this.parent.getParent();
            if (grandParent instanceof XPOIParagraph$XPOITextRun$XPOITextRunProperties) {
                String value2 = this.getAttribute("val");
                ((XPOIParagraph$XPOITextRun$XPOITextRunProperties) grandParent)
                    .setColor(new XPOIColor("FF" + value2));
            }
        }
    }
}
