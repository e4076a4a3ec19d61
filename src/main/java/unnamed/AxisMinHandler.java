/*
 * Parses the element matched by ChartPart.minTag into a stub and, when its grandparent is an
 * XPOIChartAxis, writes the val attribute into that axis's value range as the minimum.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartAxis;
import org.apache.poi.xssf.usermodel.chart.XPOIValueRange;
import org.xmlpull.v1.XmlPullParser;

final class AxisMinHandler extends ElementHandler {
    private ChartPart context;

    AxisMinHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final QualifiedName getTagName() {
        return ChartPart.minTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        XPOIStubObject min = new XPOIStubObject(parser);
        min.parseStart(parser);
        if (null != parentXPOIStubObject && parentXPOIStubObject.getParent() != null&&parentXPOIStubObject.getParent() instanceof XPOIChartAxis) {
            XPOIValueRange valueRange = (XPOIValueRange) ((XPOIChartAxis) parentXPOIStubObject.getParent()).getMargins();
            // With no range present, a new XPOIValueRange is built and handed to the axis through
            // setValueRange before the minimum is written into it.
            if (valueRange == null) {
                valueRange = new XPOIValueRange();
                ((XPOIChartAxis) parentXPOIStubObject.getParent()).setValueRange(valueRange);
            }
            // For example, val="-5.5" gives a minimum of -5.5. Non-numeric text makes
            // Double.valueOf throw NumberFormatException.
            valueRange.setMinAxisValue(Double.valueOf(min.getAttribute("val")).doubleValue());
        }

        return min;
    }
}
