/*
 * Parses the element matched by ChartPart.maxTag into a generic stub and, when that element's
 * grandparent is a chart axis, stores its numeric val attribute as the axis maximum. If the axis
 * has no value range yet, one is created first.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartAxis;
import org.apache.poi.xssf.usermodel.chart.XPOIValueRange;
import org.xmlpull.v1.XmlPullParser;

//Max axis Value Handler
final class AxisMaxHandler extends ElementHandler {


    private ChartPart context;

    AxisMaxHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final QualifiedName getTagName() {
        return ChartPart.maxTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        XPOIStubObject max = new XPOIStubObject(parser);
        max.parseStart(parser);
        //Only when the parent's parent is an axis
        if (null != parentXPOIStubObject && parentXPOIStubObject.getParent() != null&&parentXPOIStubObject.getParent() instanceof XPOIChartAxis) {
            // The axis is reached through the parent's parent, so only a max element exactly two
            // levels below an axis is recorded; any other nesting just returns the stub.
            XPOIValueRange valueRange = (XPOIValueRange) ((XPOIChartAxis) parentXPOIStubObject.getParent()).getMargins();
            if (valueRange == null) {
                valueRange = new XPOIValueRange();
                ((XPOIChartAxis) parentXPOIStubObject.getParent()).setValueRange(valueRange);
            }
            // For example, val="100" sets a maximum of 100.0. A val that Double.valueOf cannot
            // parse throws NumberFormatException.
            valueRange.setMaxAxisValue(Double.valueOf(max.getAttribute("val")).doubleValue());
            }
        return max;
    }

}
