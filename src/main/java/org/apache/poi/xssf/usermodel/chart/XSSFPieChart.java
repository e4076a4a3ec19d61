/*
 * Exposes a pie chart's first-slice angle and slice explosion through the SheetRange getters, so
 * code that reads SheetRange can query a pie chart without knowing its chart type.
 */
package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.XPOISheet;

import unnamed.SheetRange;

/**
 * A pie chart; SheetRange's getLevel is the first slice angle and getOutlineLevel the explosion.
 */
public class XSSFPieChart extends XPOIChart implements SheetRange {

    public XSSFPieChart(XPOIChart oldChart, XPOISheet sheet) {
        super(oldChart, sheet);
    }

    @Override
    public final short getLevel() {
        return angle;
    }

    @Override
    public final int getOutlineLevel() {
        return explode;
    }
}
