/*
 * Wraps the current element in an XPOIHSLColor, passes the parent and the color to
 * ChartPart.access$3100, and returns the color. The matching tag is inherited through
 * HslColorHandler2, since getTagName is not declared here.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIHSLColor;
import org.xmlpull.v1.XmlPullParser;

final class HslColorHandler extends HslColorHandler2 {
    private ChartPart context;

    HslColorHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent)
    {
        XPOIHSLColor color = new XPOIHSLColor(parser);
        // attach the parsed color to the parent element
        ChartPart.access$3100(parent, color);
        return color;
    }
}
