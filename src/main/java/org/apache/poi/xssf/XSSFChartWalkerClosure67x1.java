/*
 * Appends a parsed text run's text to the chart title four levels above it. Then, when that
 * title's own parent is a chart, it registers the title on the chart. A missing ancestor or a
 * non-title at that depth leaves both untouched.
 */
package org.apache.poi.xssf;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.chart.XPOIChartTitle;
import org.xmlpull.v1.XmlPullParser;

import unnamed.TextRunHandler;

public class XSSFChartWalkerClosure67x1
    extends XPOIStubObject {
    final TextRunHandler handler;

    public XSSFChartWalkerClosure67x1(TextRunHandler textRunHandler, XmlPullParser xmlPullParser) {
        super(xmlPullParser);
        this.handler = textRunHandler;
    }

    @Override
    public final void parseBody() {
        super.parseBody();
        String text = this.getAttribute("text");
        if (this.parent != null && this.parent.getParent() != null && this.parent.getParent().getParent() != null &&
            this.parent.getParent().getParent().getParent() != null &&
            this.parent.getParent().getParent().getParent().getParent() != null && this.parent.getParent().getParent().getParent().getParent() instanceof XPOIChartTitle) {
            XPOIChartTitle xpoiChartTitle = (XPOIChartTitle) this.parent.getParent().getParent().getParent().getParent();
            xpoiChartTitle.appendTitle(text);
            // setTitle runs after each run's text is appended, so a title built from several runs
            // is set on the chart once per run.
            if (xpoiChartTitle.getParent() != null && xpoiChartTitle.getParent() instanceof XPOIChart) {
                ((XPOIChart) xpoiChartTitle.getParent()).setTitle(xpoiChartTitle);
            }
        }
    }
}
