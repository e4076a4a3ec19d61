/*
 * Doughnut chart that behaves as a pie chart and reports the inherited centerHoleSize, unchanged,
 * through getColumnSpan.
 */
package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.XPOISheet;

import unnamed.ColumnCounter;

public class XSSFDoughnutChart extends XSSFPieChart implements ColumnCounter {

    public XSSFDoughnutChart(XPOIChart oldChart, XPOISheet sheet) {
        super(oldChart, sheet);
    }

    @Override
    public final int getColumnSpan() {
        return centerHoleSize;
    }

}
