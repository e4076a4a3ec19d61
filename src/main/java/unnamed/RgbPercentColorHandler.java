/*
 * Wraps the current element in an XPOIRGBPercentageColor, passes the parent and the color to
 * ChartPart.access$3100, and returns the color itself. The matched tag is inherited through
 * RgbPercentageColorHandler, since getTagName is not declared here.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIRGBPercentageColor;
import org.xmlpull.v1.XmlPullParser;

final class RgbPercentColorHandler extends RgbPercentageColorHandler {
    private ChartPart context;

    RgbPercentColorHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent)
    {
        XPOIRGBPercentageColor srgbClr = new XPOIRGBPercentageColor(parser);
        // attach the parsed color to the parent element
        ChartPart.access$3100(parent, srgbClr);
        return srgbClr;
    }
}
