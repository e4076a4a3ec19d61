/*
 * Builds an XPOISystemColor from the parser and hands both the parent and that color to
 * ChartPart.access$3100. It then returns the color as the parsed child. The tag name is inherited,
 * since this class overrides only parseElement.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOISystemColor;
import org.xmlpull.v1.XmlPullParser;

final class ColorPropertiesHandler extends SystemColorHandler {


    private ChartPart owner;

    ColorPropertiesHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOISystemColor theColor = new XPOISystemColor(aParser);
        ChartPart.access$3100(aParent, theColor);
        return theColor;
    }
}
