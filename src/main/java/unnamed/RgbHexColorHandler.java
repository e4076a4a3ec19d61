/*
 * Wraps the element in an XPOIRGBHexColor and passes the parent and that color to
 * ChartPart.access$3100. It then builds a second generic stub from the same parser, runs its
 * parseStart, and returns that stub instead of the color. The tag comes from RgbColorHandler2.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIRGBHexColor;
import org.xmlpull.v1.XmlPullParser;

final class RgbHexColorHandler extends RgbColorHandler2 {

    private ChartPart context;

    RgbHexColorHandler(ChartPart cp) {
        this.context = cp;

    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent)
    {
        XPOIRGBHexColor srgbClr = new XPOIRGBHexColor(parser);
        // attach the parsed color to the parent element
        ChartPart.access$3100(parent, srgbClr);
        XPOIStubObject alpha = new XPOIStubObject(parser);
        alpha.parseStart(parser);
        return alpha;
    }
}
