/*
 * Draws an axis-based chart onto an Android Canvas in painting order: background swatch, plot
 * area, then optionally grid and axis lines, axis labels and axis titles, then the legend and the
 * chart title, and last the series clipped to the plot rectangle. All measures come from a
 * ChartLayout built in the constructor from the same worksheet and scale, and each helper renderer
 * is created with this renderer as its parent. When the worksheet has a secondary chart, a second
 * renderer is made for it and given this plot rectangle and series index, and its series are
 * painted inside the same clip. Subclasses supply the series drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

import org.apache.poi.xssf.usermodel.XPOIChart;

public class AxisChartRenderer extends BaseRenderer {
    public static int labelPadding = 4;
    private LegendSwatchRenderer backgroundRenderer = new LegendSwatchRenderer(this);
    private PlotAreaRenderer plotAreaRenderer = new PlotAreaRenderer(this);
    private AxisLabelRenderer labelRenderer = new AxisLabelRenderer(this);
    private LegendRenderer legendRenderer = new LegendRenderer(this);
    private TitleRenderer titleRenderer = new TitleRenderer(this);

    public AxisChartRenderer(Worksheet chart, float scale) {
        // The layout is built from the same chart and scale before the base constructor receives
        // them, so every helper reads one shared set of measures.
        super(new ChartLayout(chart, scale), chart, scale);
    }

    /** Share in percent of the series' value at index among all series. */
    public double getPercentage(ArrayList seriesList, Workbook2 series, int index) {
        // Absolute values form the total while the matched series keeps its sign, so values 2, -3
        // and 5 at the index give a total of 10 and -30 for the second series; a missing value
        // counts as 0, the series is matched by identity, and a zero total returns 0.
        double result = 0.0;
        double total = 0.0;
        double value = 0.0;
        for (Workbook2 other : (ArrayList<Workbook2>) seriesList) {
            Double current = (Double) other.getNamedRanges().get(index);
            if (current == null) {
                current = 0.0;
            }
            if (series == other) {
                value = current;
            }
            total = Math.abs(current.doubleValue()) + total;
        }
        return total != 0.0 ? 100.0 * value / total : result;
    }

    @Override
    protected final void initPaints(float scale) {}

    // Drawn by subclasses
    protected void drawSeries(Canvas canvas) {}

    /**
     * Later steps paint over earlier ones; with drawAxes false all grid, line, label and axis
     * title steps are skipped, but the legend, the title and the series are still drawn.
     */
    public final void draw(Canvas canvas, boolean drawAxes) {
        backgroundRenderer.drawSwatch(this.mWorksheet, canvas);
        this.plotAreaRenderer.drawPlotArea(this.mWorksheet.getCellGeometry(), canvas);
        if (drawAxes) {
            // Lines need a plot geometry; vertical grid and axis lines are drawn before the
            // horizontal ones.
            if (this.mWorksheet.getCellGeometry() != null) {
                plotAreaRenderer.gridRenderer.drawVerticalLines(canvas);
                plotAreaRenderer.axisLineRenderer.drawVerticalLines(canvas);
                plotAreaRenderer.gridRenderer.drawHorizontalLines(canvas);
                plotAreaRenderer.axisLineRenderer.drawHorizontalLines(canvas);
            }
            boolean rotated;
            // Only a BarChart that is not a ColumnChart counts as rotated, with categories running
            // down the vertical side.
            if (this.mWorksheet instanceof BarChart && !(this.mWorksheet instanceof ColumnChart)) {
                rotated = true;
            } else {
                rotated = false;
            }
            // Category labels show unless a cell style exists whose isWrapped flag is off; no
            // style means they show.
            if (this.mLayout.chart.getCellStyle() != null ? this.mLayout.chart.getCellStyle().isWrapped() : true) {
                this.mWorksheet.getCellStyle();
                labelRenderer.drawCategoryLabels(canvas, rotated);
            }
            // Without a secondary chart there is a single value axis; with one, the primary labels
            // are drawn with true and the secondary ones from the header style with false.
            if (this.mWorksheet.getCopy() == null) {
                if (this.mLayout.isValueAxisVisible()) {
                    this.mWorksheet.getDefaultStyle();
                    labelRenderer.drawLeftLabels(canvas, rotated);
                }
            } else {
                if (this.mLayout.isValueAxisVisible()) {
                    this.labelRenderer.drawValueLabels(this.mWorksheet.getDefaultStyle(), canvas, rotated, true);
                }
                if (this.mLayout.chart.getHeaderStyle() != null ? this.mLayout.chart.getHeaderStyle().isWrapped() : true) {
                    this.labelRenderer.drawValueLabels(this.mWorksheet.getHeaderStyle(), canvas, rotated, false);
                }
            }
            // Axis titles swap between the horizontal and vertical positions when the chart is
            // rotated.
            if (this.mLayout.hasCategoryAxisTitle()) {
                if (rotated) {
                    titleRenderer.drawVerticalAxisTitle(this.mWorksheet.getCellStyle(), canvas);
                } else {
                    titleRenderer.drawHorizontalAxisTitle(this.mWorksheet.getCellStyle(), canvas, this.mLayout.scaledHeight);
                }
            }
            if (this.mLayout.hasValueAxisTitle()) {
                if (rotated) {
                    titleRenderer.drawHorizontalAxisTitle(this.mWorksheet.getDefaultStyle(), canvas, this.mLayout.scaledHeight);
                } else {
                    titleRenderer.drawVerticalAxisTitle(this.mWorksheet.getDefaultStyle(), canvas);
                }
            }
        }
        // A legend is drawn only when the chart has a default size.
        if (this.mLayout.chart.getDefaultSize() != null) {
            Worksheet chart = this.mWorksheet;
            // Pie-like charts list their points instead of their series
            if (!(chart instanceof SheetRange) && !(chart instanceof ColumnCounter) && !(chart instanceof SheetMetrics)) {
                legendRenderer.drawSeriesLegend(chart, canvas);
            } else {
                legendRenderer.drawPointLegend(chart, canvas);
            }
        }
        if (this.mLayout.hasTitle()) {
            titleRenderer.drawChartTitle(this.mWorksheet.getDisplayValue(), canvas);
        }
        int left = (int) this.mLayout.plotX;
        int top = (int) this.mLayout.plotY;
        int width = (int) this.mLayout.plotWidth;
        int height = (int) this.mLayout.plotHeight;
        // Saving first lets the restore at the end remove the clip, which is skipped when this
        // renderer is a PieChart.
        canvas.save();
        if (!(this instanceof PieChart)) {
            canvas.clipRect(new Rect(left, top, width + left, height + top));
        }
        drawSeries(canvas);
        if (this.mWorksheet.getCopy() != null) {
            Worksheet secondary;
            // Each path copies settings to the secondary chart and then links the new chart back
            // to this worksheet as its first chart or parent.
            if (this.mWorksheet instanceof XPOIChart) {
                ((XPOIChart) this.mWorksheet).copySettingsToSecondChart();
                ChartFactory2.getInstance();
                secondary = ChartFactory2.wrapChart(this.mWorksheet.getCopy(), this.mWorksheet.getCellStore());
                ((XPOIChart) secondary).setFirstChart((XPOIChart) this.mWorksheet);
            } else {
                ((ChartBuilder) this.mWorksheet).copyToSecondary();
                ChartFactory3.getInstance();
                secondary = ChartFactory3.create(this.mWorksheet.getCopy(), this.mWorksheet.getCellStore());
                ((ChartBuilder) secondary).parent = (ChartBuilder) this.mWorksheet;
            }
            if (secondary != null) {
                AxisChartRenderer renderer = ChartPictureFactory.createRenderer(secondary, scale);
                if (renderer != null) {
                    // The secondary renderer takes this plot rectangle so both sets of series
                    // share one pixel frame, while its labels and scales stay its own.
                    renderer.getLayout().setPlotArea(getLayout().plotX, getLayout().plotY, getLayout().plotWidth, getLayout().plotHeight);
                    renderer.seriesIndex = getSeriesIndex();
                    renderer.drawSeries(canvas);
                }
            }
        }
        canvas.restore();
    }
}
