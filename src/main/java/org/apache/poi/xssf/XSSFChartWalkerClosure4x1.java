/*
 * Passes a parsed element's text to the series three levels above it as its format, with false as
 * the second argument. The chain of null checks stops at the first missing ancestor, so an element
 * that sits too shallow or under a non-series leaves nothing set.
 */
package org.apache.poi.xssf;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

import unnamed.ChartRootHandler;

public class XSSFChartWalkerClosure4x1
    extends XPOIStubObject {
    final ChartRootHandler handler;

    public XSSFChartWalkerClosure4x1(ChartRootHandler chartRootHandler, XmlPullParser xmlPullParser) {
        super(xmlPullParser);
        this.handler = chartRootHandler;
    }

    @Override
    public final void parseBody() {
        super.parseBody();
        String text = this.getAttribute("text");
        if (this.parent != null && this.parent.getParent() != null && this.parent.getParent().getParent() != null && this.parent.getParent().getParent().getParent() != null && this.parent.getParent().getParent().getParent() instanceof XPOISeries) {
            ((XPOISeries)this.parent.getParent().getParent().getParent()).setFormat(text, false);
        }
    }
}
