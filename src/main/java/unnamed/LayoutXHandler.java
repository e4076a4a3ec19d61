/*
 * Handles the element matched by ChartPart.xTag, storing its val attribute as a float x position
 * on a legend or plot area located three levels above this element. Elements whose chain ends
 * sooner, or reaches another type, are only returned.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartLegend;
import org.apache.poi.xssf.usermodel.chart.XPOIChartPlotArea;
import org.xmlpull.v1.XmlPullParser;

final class LayoutXHandler extends ElementHandler {
    private ChartPart context;

    LayoutXHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final QualifiedName getTagName() {
        return ChartPart.xTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        XPOIStubObject xpoiStubObject = new XPOIStubObject(parser);
        xpoiStubObject.parseStart(parser);
        // Each step up the chain is null-checked before the next getParent call, so an element too
        // close to the root is ignored.
        if(parentXPOIStubObject!=null&&parentXPOIStubObject.getParent()!=null&&parentXPOIStubObject.getParent().getParent()!=null){
        // For example, val="0.1" leads to setX(0.1f). If val cannot be parsed, Float.valueOf
        // throws NumberFormatException.
        if(parentXPOIStubObject.getParent().getParent() instanceof XPOIChartLegend){
            ((XPOIChartLegend)(parentXPOIStubObject.getParent().getParent())).setX(Float.valueOf(xpoiStubObject.getAttribute("val")).floatValue());
        }
    }
        // The same chain is walked again for the plot area, with a fresh parse of val.
        if(parentXPOIStubObject!=null&&parentXPOIStubObject.getParent()!=null&&parentXPOIStubObject.getParent().getParent()!=null){
            if(parentXPOIStubObject.getParent().getParent() instanceof XPOIChartPlotArea){
                ((XPOIChartPlotArea)(parentXPOIStubObject.getParent().getParent())).setX(Float.valueOf(xpoiStubObject.getAttribute("val")).floatValue());
            }
        }
        return xpoiStubObject;
    }
    }
