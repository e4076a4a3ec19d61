/*
 * Reads the grouping inherited from XPOIChart to answer SheetPrinter's two flag queries for a line
 * chart.
 */
package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.XPOISheet;

import unnamed.SheetPrinter;

/**
 * A line chart; SheetState's isSelected and isFrozen report stacked and percent-stacked grouping.
 */
public class XSSFLineChart extends XPOIChart implements SheetPrinter {

    public XSSFLineChart(XPOIChart oldChart, XPOISheet sheet) {
        super(oldChart, sheet);
    }

    @Override
    public final boolean isSelected() {
        // True for both stacked kinds; standard grouping or a null value gives false.
        return "stacked".equals(grouping) || "percentStacked".equals(grouping);
    }

    @Override
    public final boolean isFrozen() {
        // Only percentStacked; plain stacked gives false here.
        return "percentStacked".equals(grouping);
    }
}
