/*
 * Wraps the current element in an XPOIPresetColor, passes the parent and this color to
 * ChartPart.access$3100, and returns the color. The matched tag comes from PresetColorHandler2,
 * since getTagName is not overridden here.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIPresetColor;
import org.xmlpull.v1.XmlPullParser;

final class PresetColorHandler extends PresetColorHandler2 {
    private ChartPart context;

    PresetColorHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent)
    {
        XPOIPresetColor presetColor = new XPOIPresetColor(parser);
        // attach the parsed color to the parent element
        ChartPart.access$3100(parent, presetColor);
        return presetColor;
    }
}
