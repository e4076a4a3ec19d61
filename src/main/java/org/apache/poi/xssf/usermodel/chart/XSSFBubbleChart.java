/*
 * Bubble chart with no behavior of its own: it copies state through the XPOIChart constructor and
 * takes on the Worksheet type.
 */
package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.XPOISheet;

import unnamed.Worksheet;

public class XSSFBubbleChart extends XPOIChart implements Worksheet {

    public XSSFBubbleChart(XPOIChart oldChart, XPOISheet sheet) {
        super(oldChart, sheet);
    }

}
