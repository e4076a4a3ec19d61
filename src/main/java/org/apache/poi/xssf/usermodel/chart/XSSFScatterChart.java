/*
 * Tells a renderer, through SheetOptions.isGridVisible, whether a scatter chart's style calls for
 * smooth curves.
 */
package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.XPOISheet;

import unnamed.SheetOptions;

/**
 * A scatter chart; isGridVisible tells the renderer to draw smooth curves (the smooth scatter
 * styles).
 */
public class XSSFScatterChart extends XPOIChart implements SheetOptions {

    public XSSFScatterChart(XPOIChart oldChart, XPOISheet sheet) {
        super(oldChart, sheet);
    }

    @Override
    public final boolean isGridVisible() {
        // Only the two smooth styles give true; null or any other style, such as "lineMarker",
        // gives false.
        return "smooth".equals(scatterStyle) || "smoothMarker".equals(scatterStyle);
    }
}
