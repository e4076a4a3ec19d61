/*
 * Reports a pie-of-pie chart's split settings through the SheetMetrics getters. Each getter reads
 * a field inherited from XPOIChart and changes nothing, and the one split position is offered both
 * as a count and as a number.
 */
package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.XPOISheet;

import unnamed.SheetMetrics;

/**
 * A pie of pie (or bar of pie) chart. SheetMetrics' getters answer the split: isPrintGridlines for
 * an automatic split, getBaseRow the split type (0 position, 1 value, 2 percent, 3 custom),
 * getBaseColumn, getScale and getVisibleRows the split position as a count, value and percent,
 * getVisibleColumns the second pie's size, getMaxRow the gap and getPageCount the explosion.
 */
public class XSSFPieOfPieChart extends XPOIChart implements SheetMetrics {

    public XSSFPieOfPieChart(XPOIChart oldChart, XPOISheet sheet) {
        super(oldChart, sheet);
    }

    @Override
    public final boolean isPrintGridlines() {
        // A null split type counts as automatic, just as "auto" does.
        return splitType == null || "auto".equals(splitType);
    }

    @Override
    public final int getBaseRow() {
        if ("val".equals(splitType)) {
            return 1;
        } else if ("percent".equals(splitType)) {
            return 2;
        } else if ("cust".equals(splitType)) {
            return 3;
        }
        // Any other type reads as 0, null and "auto" included.
        return 0;
    }

    @Override
    public final int getBaseColumn() {
        // The cast truncates: a split position of 2.7 gives 2 here and in getVisibleRows, but 2.7
        // from getScale.
        return (int) splitPos;
    }

    @Override
    public final double getScale() {
        return splitPos;
    }

    @Override
    public final int getVisibleRows() {
        return (int) splitPos;
    }

    @Override
    public final int getVisibleColumns() {
        return secondChartSize;
    }

    @Override
    public final int getMaxRow() {
        return gapWidth;
    }

    @Override
    public final int getPageCount() {
        return explode;
    }
}
