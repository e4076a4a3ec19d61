/*
 * Column chart that reads stacking from the inherited grouping string and reports overlap and
 * gapWidth as short start and end values, in the same way as the bar chart.
 */
package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.XPOISheet;

import unnamed.ShortBoundsView;

public class XSSFColumnChart extends XPOIChart implements ShortBoundsView {

    public XSSFColumnChart(XPOIChart oldChart, XPOISheet sheet) {
        super(oldChart, sheet);
    }

    @Override
    public final short getStart() {
        // 3-D columns that are stacked or percent-stacked report 100; otherwise the overlap is
        // cast to short, so 50 stays 50.
        return is3d && isSelected() ? (short) 100 : (short) overlap;
    }

    @Override
    public final short getEnd() {
        return (short) gapWidth;
    }

    @Override
    final public boolean isSelected() {
        return grouping != null
                && ("stacked".equals(grouping)
                || "percentStacked".equals(grouping));
    }

    @Override
    final public boolean isFrozen() {
        return grouping != null
                && "percentStacked".equals(grouping);
    }
}
