/*
 * Sets the formula of the series two levels above a parsed formula element to the element's text.
 * If any ancestor on that path is null, or the grandparent is not a series, parseBody returns
 * without effect.
 */
package org.apache.poi.xssf;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

import unnamed.FormulaHandler;

public class XSSFChartWalkerClosure12x1
    extends XPOIStubObject {
    final FormulaHandler handler;

    public XSSFChartWalkerClosure12x1(FormulaHandler handler, XmlPullParser xmlPullParser) {
        super(xmlPullParser);
        this.handler = handler;
    }

    @Override
    public final void parseBody() {
        super.parseBody();
        String text = this.getAttribute("text");
        if (this.parent == null || this.parent.getParent() == null || this.parent.getParent().getParent() == null || !(this.parent.getParent().getParent() instanceof XPOISeries)) {
            return;
        }
        ((XPOISeries)this.parent.getParent().getParent()).setFormula(text);
    }
}
