package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

import org.apache.poi.xssf.usermodel.XPOIChart;

public class AxisChartRenderer extends ChartRenderer {
    public static int labelPadding = 4;
    private ChartBackgroundRenderer backgroundRenderer = new ChartBackgroundRenderer(this);
    private PlotAreaRenderer plotAreaRenderer = new PlotAreaRenderer(this);
    private AxisLabelRenderer labelRenderer = new AxisLabelRenderer(this);
    private LegendRenderer legendRenderer = new LegendRenderer(this);
    private TitleRenderer titleRenderer = new TitleRenderer(this);

    public AxisChartRenderer(Worksheet chart, float scale) {
        super(new ChartLayout(chart, scale), chart, scale);
    }

    /** Share in percent of the series' value at index among all series. */
    public double getPercentage(ArrayList seriesList, ChartSeries series, int index) {
        double result = 0.0;
        double total = 0.0;
        double value = 0.0;
        for (ChartSeries other : (ArrayList<ChartSeries>) seriesList) {
            Double current = (Double) other.getValues().get(index);
            if (current == null) {
                current = 0.0;
            }
            // Series are matched by identity, not equality.
            if (series == other) {
                value = current;
            }
            total = Math.abs(current.doubleValue()) + total;
        }
        return total != 0.0 ? 100.0 * value / total : result;
    }

    @Override
    protected final void applyScale(float scale) {}

    // Drawn by subclasses
    protected void drawSeries(Canvas canvas) {}

    public final void draw(Canvas canvas, boolean drawAxes) {
        backgroundRenderer.drawBackground(this.chart, canvas);
        this.plotAreaRenderer.drawPlotArea(this.chart.getPlotArea(), canvas);
        // Grid and axis lines are drawn before the clip below, so only the series are clipped to
        // the plot area.
        if (drawAxes) {
            if (this.chart.getPlotArea() != null) {
                plotAreaRenderer.gridRenderer.drawVerticalLines(canvas);
                plotAreaRenderer.axisLineRenderer.drawVerticalLines(canvas);
                plotAreaRenderer.gridRenderer.drawHorizontalLines(canvas);
                plotAreaRenderer.axisLineRenderer.drawHorizontalLines(canvas);
            }
            boolean rotated;
            if (this.chart instanceof BarChart && !(this.chart instanceof ColumnChart)) {
                rotated = true;
            } else {
                rotated = false;
            }
            if (this.layout.chart.getCategoryAxis() != null ? this.layout.chart.getCategoryAxis().isVisible() : true) {
                this.chart.getCategoryAxis();
                labelRenderer.drawCategoryLabels(canvas, rotated);
            }
            if (this.chart.getSecondaryChart() == null) {
                if (this.layout.isValueAxisVisible()) {
                    this.chart.getValueAxis();
                    labelRenderer.drawValueLabels(canvas, rotated);
                }
            } else {
                if (this.layout.isValueAxisVisible()) {
                    this.labelRenderer.drawAxisLabels(this.chart.getValueAxis(), canvas, rotated, true);
                }
                if (this.layout.chart.getSecondaryAxis() != null ? this.layout.chart.getSecondaryAxis().isVisible() : true) {
                    this.labelRenderer.drawAxisLabels(this.chart.getSecondaryAxis(), canvas, rotated, false);
                }
            }
            // Axis titles swap with rotation: the category title is vertical in horizontal bar
            // charts.
            if (this.layout.hasCategoryAxisTitle()) {
                if (rotated) {
                    titleRenderer.drawVerticalAxisTitle(this.chart.getCategoryAxis(), canvas);
                } else {
                    titleRenderer.drawHorizontalAxisTitle(this.chart.getCategoryAxis(), canvas, this.layout.scaledHeight);
                }
            }
            if (this.layout.hasValueAxisTitle()) {
                if (rotated) {
                    titleRenderer.drawHorizontalAxisTitle(this.chart.getValueAxis(), canvas, this.layout.scaledHeight);
                } else {
                    titleRenderer.drawVerticalAxisTitle(this.chart.getValueAxis(), canvas);
                }
            }
        }
        if (this.layout.chart.getLegend() != null) {
            Worksheet chart = this.chart;
            // Pie-like charts list their points instead of their series
            if (!(chart instanceof PieChart) && !(chart instanceof DoughnutChart) && !(chart instanceof Pie3DChart)) {
                legendRenderer.drawSeriesLegend(chart, canvas);
            } else {
                legendRenderer.drawPointLegend(chart, canvas);
            }
        }
        if (this.layout.hasTitle()) {
            titleRenderer.drawChartTitle(this.chart.getTitle(), canvas);
        }
        // The plot rectangle is truncated to whole pixels for the clip.
        int left = (int) this.layout.plotX;
        int top = (int) this.layout.plotY;
        int width = (int) this.layout.plotWidth;
        int height = (int) this.layout.plotHeight;
        // save and restore bracket the clip, so the clip ends before any later drawing on the
        // canvas.
        canvas.save();
        // Pie charts are not clipped to the plot area.
        if (!(this instanceof PieChartRenderer)) {
            canvas.clipRect(new Rect(left, top, width + left, height + top));
        }
        drawSeries(canvas);
        // The secondary chart gets its own renderer but reuses the primary plot rectangle and
        // style, so its series overlay the same area inside the same clip.
        if (this.chart.getSecondaryChart() != null) {
            Worksheet secondary;
            if (this.chart instanceof XPOIChart) {
                ((XPOIChart) this.chart).e_5();
                PoiChartFactory.getInstance();
                secondary = PoiChartFactory.createChart(this.chart.getSecondaryChart(), this.chart.getParent());
                ((XPOIChart) secondary).a((XPOIChart) this.chart);
            } else {
                ((ChartModel) this.chart).prepareSecondaryChart();
                ChartModelFactory.getInstance();
                secondary = ChartModelFactory.createChart(this.chart.getSecondaryChart(), this.chart.getParent());
                ((ChartModel) secondary).parentChart = (ChartModel) this.chart;
            }
            if (secondary != null) {
                AxisChartRenderer renderer = ChartRendererFactory.create(secondary, scale);
                if (renderer != null) {
                    renderer.getLayout().setPlotArea(getLayout().plotX, getLayout().plotY, getLayout().plotWidth, getLayout().plotHeight);
                    renderer.style = getStyle();
                    renderer.drawSeries(canvas);
                }
            }
        }
        canvas.restore();
    }
}
