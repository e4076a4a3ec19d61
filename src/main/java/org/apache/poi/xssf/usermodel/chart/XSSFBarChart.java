/*
 * Bar chart that reads stacking from the inherited grouping string and reports the inherited
 * overlap and gapWidth as short start and end values.
 */
package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.XPOISheet;

import unnamed.ShortBounds;

public class XSSFBarChart extends XPOIChart implements ShortBounds {

    public XSSFBarChart(XPOIChart oldChart, XPOISheet sheet) {
        super(oldChart, sheet);
    }

    @Override
    public final short getStart() {
        // Stacked or percent-stacked 3-D bars report 100; otherwise the overlap is cast to short,
        // so an overlap of -20 gives -20.
        return is3d && isSelected() ? (short) 100 : (short) overlap;
    }

    @Override
    public final short getEnd() {
        return (short) gapWidth;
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
