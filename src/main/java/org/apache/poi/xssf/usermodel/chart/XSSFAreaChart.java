/*
 * Area chart that reads stacking from the inherited grouping string: isSelected is true for
 * "stacked" or "percentStacked", isFrozen only for "percentStacked", and both are false for null
 * or any other value.
 */
package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.XPOISheet;

import unnamed.SheetEditor;

public class XSSFAreaChart extends XPOIChart implements SheetEditor {

    public XSSFAreaChart(XPOIChart oldChart, XPOISheet sheet) {
        super(oldChart, sheet);
    }

    @Override
    public final boolean isSelected() {
        return grouping != null
                && ("stacked".equals(grouping)
                || "percentStacked".equals(grouping));
    }

    @Override
    public final boolean isFrozen() {
        return grouping != null
                && "percentStacked".equals(grouping);
    }

}
