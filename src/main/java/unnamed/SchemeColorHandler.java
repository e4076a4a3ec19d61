/*
 * Wraps the element in an XPOISchemeColor and passes it with the parent to ChartPart.access$3100.
 * It then creates a separate stub from the same parser, calls its parseStart, and returns that
 * stub, not the scheme color. The tag is inherited via SchemeColorHandler2.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOISchemeColor;
import org.xmlpull.v1.XmlPullParser;

final class SchemeColorHandler extends SchemeColorHandler2 {
    private ChartPart context;

    SchemeColorHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent)
    {
        XPOISchemeColor schemeColor = new XPOISchemeColor(parser);
        // attach the parsed color to the parent element
        ChartPart.access$3100(parent, schemeColor);
        XPOIStubObject alpha = new XPOIStubObject(parser);
        alpha.parseStart(parser);
        return alpha;
    }
}
