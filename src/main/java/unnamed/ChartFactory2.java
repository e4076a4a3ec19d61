package unnamed;

import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.apache.poi.xssf.usermodel.chart.XSSFAreaChart;
import org.apache.poi.xssf.usermodel.chart.XSSFBarChart;
import org.apache.poi.xssf.usermodel.chart.XSSFBubbleChart;
import org.apache.poi.xssf.usermodel.chart.XSSFColumnChart;
import org.apache.poi.xssf.usermodel.chart.XSSFDoughnutChart;
import org.apache.poi.xssf.usermodel.chart.XSSFFilledRadarChart;
import org.apache.poi.xssf.usermodel.chart.XSSFLineChart;
import org.apache.poi.xssf.usermodel.chart.XSSFPieChart;
import org.apache.poi.xssf.usermodel.chart.XSSFPieOfPieChart;
import org.apache.poi.xssf.usermodel.chart.XSSFRadarChart;
import org.apache.poi.xssf.usermodel.chart.XSSFScatterChart;
import org.apache.poi.xssf.usermodel.chart.XSSFStockChart;

/**
 * Factory for creating chart objects from XPOIChart instances.
 * Maps each XPOIChart's type index to the matching concrete chart class.
 */
public final class ChartFactory2 {

    private static ChartFactory2 instance;

    /**
     * Creates the concrete chart for an XPOIChart on an XPOISheet.
     * Returns null if either parameter is not the expected type.
     */
    public static Worksheet wrapChart(Worksheet chart, SheetData sheetData) {
        // Both arguments must be XPOI types, otherwise this returns null without creating
        // anything. A supported pair still returns null when createChart does not recognise the
        // chart type.
        return chart instanceof XPOIChart && sheetData instanceof XPOISheet
                ? createChart((XPOIChart) chart, (XPOISheet) sheetData) : null;
    }

    /**
     * Creates and returns a concrete chart object based on the given chart's type index.
     * Returns null if the chart type is not supported.
     */
    public static Worksheet createChart(XPOIChart chart, XPOISheet sheet) {
        XPOIChart xssfChart;
        // Only the twelve type indexes listed here are mapped. Any other value from getChartType() falls to
        // the default and returns null, so callers must handle an unsupported chart type.
        switch (chart.getChartType()) {
            case 1:
                // Each wrapper is built from the same chart and sheet pair, so the wrapper keeps
                // both the original chart and the sheet it belongs to.
                xssfChart = new XSSFColumnChart(chart, sheet);
                break;
            case 21:
                xssfChart = new XSSFBarChart(chart, sheet);
                break;
            case 36:
                xssfChart = new XSSFLineChart(chart, sheet);
                break;
            case 43:
                xssfChart = new XSSFPieChart(chart, sheet);
                break;
            case 44:
                xssfChart = new XSSFPieOfPieChart(chart, sheet);
                break;
            case 49:
                xssfChart = new XSSFAreaChart(chart, sheet);
                break;
            case 55:
                xssfChart = new XSSFScatterChart(chart, sheet);
                break;
            case 60:
                xssfChart = new XSSFDoughnutChart(chart, sheet);
                break;
            case 62:
                xssfChart = new XSSFRadarChart(chart, sheet);
                break;
            case 64:
                xssfChart = new XSSFFilledRadarChart(chart, sheet);
                break;
            case 69:
                xssfChart = new XSSFBubbleChart(chart, sheet);
                break;
            case 71:
                xssfChart = new XSSFStockChart(chart, sheet);
                break;
            default:
                xssfChart = null;
                break;
        }
        return xssfChart;
    }

    /**
     * Returns the singleton instance of the ChartFactory2.
     */
    public static synchronized ChartFactory2 getInstance() {
        // Lazily created under the class lock. createChart and wrapChart are static, so the
        // instance holds no state that they use.
        if (instance == null) {
            instance = new ChartFactory2();
        }
        return instance;
    }
}
