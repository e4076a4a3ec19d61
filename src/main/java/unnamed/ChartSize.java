/*
 * Wraps a Worksheet and reports its getRowCount as the width and its getColumnCount as the height,
 * widened to float.
 */
package unnamed;

/**
 * A chart's size in points, as the chart gives it (Worksheet's getRowCount and getColumnCount are
 * a chart's width and height).
 */
final class ChartSize {
    private final Worksheet chart;

    ChartSize(Worksheet chart) {
        this.chart = chart;
    }

    float getWidth() {
        return chart.getRowCount();
    }

    float getHeight() {
        return chart.getColumnCount();
    }
}
