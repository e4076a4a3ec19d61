/*
 * Hands a parsed chart value element's text to the series it belongs to, finding that series by
 * walking up a fixed number of parent levels. With a series four levels up, the value is added
 * under index 0. With a series five levels up, it is added under the idx attribute of the direct
 * parent. With a series two levels up, it is again index 0. Each check tests every link for null
 * before the instanceof test, so a shallow tree or a non-series ancestor leaves the value unused.
 */
package org.apache.poi.xssf;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

import unnamed.ValueHandler;

public class XSSFChartWalkerClosure11x1
    extends XPOIStubObject {
    final ValueHandler handler;

    public XSSFChartWalkerClosure11x1(ValueHandler valueHandler, XmlPullParser xmlPullParser) {
        super(xmlPullParser);
        this.handler = valueHandler;
    }

    @Override
    public final void parseBody() {
        super.parseBody();
        String text = this.getAttribute("text");
        if (this.parent != null && this.parent.getParent() != null && this.parent.getParent().getParent() != null &&
            this.parent.getParent().getParent().getParent() != null &&
            this.parent.getParent().getParent().getParent() instanceof XPOISeries) {
            ((XPOISeries) this.parent.getParent().getParent().getParent()).addPointValue("0", text);
        }
        if (this.parent != null && this.parent.getParent() != null &&
            this.parent.getParent().getParent() != null &&
            this.parent.getParent().getParent().getParent() != null &&
            this.parent.getParent().getParent().getParent() instanceof XPOISeries) {
            ((XPOISeries) this.parent.getParent().getParent().getParent()).addPointValue("0", text);
        }
        // Example: a series five levels above, with a parent whose idx is 3, stores the text as
        // point 3.
        if (this.parent != null && this.parent.getParent() != null &&
            this.parent.getParent().getParent() != null &&
            this.parent.getParent().getParent().getParent() != null &&
            this.parent.getParent().getParent().getParent().getParent() != null &&
            this.parent.getParent().getParent().getParent().getParent() instanceof XPOISeries) {
            String index = this.parent.getAttribute("idx");
            ((XPOISeries) this.parent.getParent().getParent().getParent().getParent()).addPointValue(index, text);
        }
        if (this.parent != null && this.parent.getParent() != null &&
            this.parent.getParent() instanceof XPOISeries) {
            ((XPOISeries) this.parent.getParent()).addPointValue("0", text);
        }
    }
}
