/*
 * Gives radar charts their own type, built from a generic chart and its sheet, with no behaviour
 * beyond XPOIChart's.
 */
package org.apache.poi.xssf.usermodel.chart;

import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.XPOISheet;

/**
 * A radar chart: kept, written back and moved with its sheet as any chart; no renderer draws it.
 */
public class XSSFRadarChart extends XPOIChart {

    public XSSFRadarChart(XPOIChart oldChart, XPOISheet sheet) {
        super(oldChart, sheet);
    }
}
