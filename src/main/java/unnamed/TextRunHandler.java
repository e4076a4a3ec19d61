/*
 * Matches the DrawingML "t" element by interning its QualifiedName directly rather than taking a
 * ChartPart constant. It parses the element with an XSSFChartWalkerClosure67x1 built from this
 * handler and the parser, then returns that object.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.XSSFChartWalkerClosure67x1;
import org.xmlpull.v1.XmlPullParser;

public final class TextRunHandler extends ElementHandler {
    private ChartPart context;

    TextRunHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final QualifiedName getTagName() {
        return QualifiedName
                .intern("http://schemas.openxmlformats.org/drawingml/2006/main", "t");
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        XPOIStubObject xpoiStubObject = new XSSFChartWalkerClosure67x1(this, parser);
        xpoiStubObject.parseStart(parser);
        return xpoiStubObject;
    }
}
