package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Map;

/**
 * Class to render a line chart.
 */
public final class LineChart extends AxisChartRenderer {

    private SheetPrinter data;

    public LineChart(SheetPrinter data, float scale) {
        super(data, scale);
        this.data = data;
    }

    /***
     * Draws lines and labels of a polyline.
     */
    private void drawPolyline(Canvas canvas, Paint paint, ArrayList<PointF> points, Workbook2 series) {
        ArrayList<String> labels = formatLabels(series);
        // Fewer than 2 points gives zero or negative segments, so nothing is drawn, not even a
        // single point's label.
        int numSegments = points.size() - 1;
        // Draw line segment and label segment.
        for (int s = 0; s < numSegments; s++) {
            PointF p1 = points.get(s);
            PointF p2 = points.get(s + 1);
            canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
            if (labels != null) {
                // Labels are indexed by point position, not by category, so skipped null values
                // shift the labels onto later points.
                drawLabel(canvas, p1, labels.get(s), 36);
                if ((s + 1) == points.size() - 1) {
                    // last point, label it
                    drawLabel(canvas, p2, labels.get(s + 1), 36);
                }
            }
        }
    }

    @Override
    protected final void drawSeries(Canvas canvas) {

        boolean stacked = data.isSelected();
        boolean cumulative = data.isFrozen();
        ArrayList<Workbook2> series = data.getHistory();
        Paint paint = new Paint();
        paint.setStrokeWidth(2);

        // These coordinates are in pixels.
        // Convert the xAxis location to pixels.
        float xAxisPosition = getLayout().plotX;
        // Convert the yAxis location to pixels.
        float yAxisPosition = getLayout().plotY + getLayout().plotHeight;

        // Number of categories
        int max_num_values = getLabelCount();
        // Running totals per category are shared by all series, so each series stacks on top of
        // the ones drawn before it.
        float[] stackedValue = new float[max_num_values];
        double yAxisPositionInDataUnits = getLayout().valueMin;
        double yAxisHeightInDataUnits = getLayout().valueMax;

        // Compute the range of a single category
        float categoryRange = getLayout().plotWidth / (max_num_values * getScale());

        // Determine the color cycling shift.

        int depth = 0;
        // Color cycling starts past the parent chart's series, so a nested chart does not reuse
        // the parent's colors.
        if (data.getParentChart() != null) {
            depth = data.getParentChart().getHistory().size();
        }

        // Stack or accumulate each series.
        paint.setStyle(Paint.Style.STROKE);

        for (Workbook2 ser : series) {
            paint.setColor(seriesColor(depth, ser));

            // First, translate from data units to local coordinates based on the plot height and the calculated range of seriesData.
            ArrayList<PointF> points = new ArrayList<PointF>();
            Map<Integer, Double> seriesData = ser.getNamedRanges();
        // Each category will be a label tick
            for (int category = 0; category < max_num_values; category++) {
                Double yValue = seriesData.get(category);

                if (yValue == null) {
                    // The y value may not be defined for every point in a series.
                    if (data.isVisible()) {
                        yValue = 0.0;
                    } else {
                        // Skipped categories simply leave them out, so the polyline joins the
                        // neighbouring points directly.
                        continue;
                    }
                }
                // Create a stacked representation of the series.
                if (stacked) {
                    if (cumulative) {
                        //  Stack the value on the previous stack value.
                        yValue = getPercentage(series, ser, category);
                    }
                    // In cumulative mode the stacked value from getStackedValue is added to this
                    // running total again.
                    yValue += stackedValue[category];
                    stackedValue[category] = yValue.floatValue();
                }
                // This maps the value linearly onto the plot height: minValue is at the bottom and
                // maxValue at the top. It divides by zero when min equals max.
                float yOffset = (float) ((yValue - yAxisPositionInDataUnits) * getLayout().plotHeight / (yAxisHeightInDataUnits - yAxisPositionInDataUnits));
                float x = getScale() * (category * categoryRange + 0.5f * categoryRange) + xAxisPosition;
                float y = yAxisPosition - yOffset;
                points.add(new PointF(x, y));
            }
            if (ser.isCalculated()) {
                drawPoints(canvas, points, paint);
            }

            drawPolyline(canvas, paint, points, ser);
            // Increment the cycle shift
            depth += 1;
        }
    }
}
