package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Map;

/**
 * Class to render a Pie Chart.
 */
public final class PieChart extends AxisChartRenderer {

    private SheetRange data;

    public PieChart(SheetRange data, float scale) {
        super(data, scale);
        this.data = data;
    }

    /***
     * Draws the slices of a pie chart.
     *
     * @return the start angle after the last slice
     */
    private double drawSlices(Canvas canvas, ArrayList<Workbook2> series, int numValues, Paint paint, Workbook2 point, double sweepRatio, double start, float maxDiameter, int depth) {

        RectF outsideRect;

        // For each value in the point create slice.
        ArrayList<String> labels = formatLabels(point);
        for (int i = 0; i < numValues; i++) {

            // Explode level comes from series 0 per category; -1 means none, and then the hole
            // size passed in as depth is used.
            int level = series.get(0).getSheetIndex(i);
            if (level == -1) {
                // there should always be a level for the first series, but if there isn't just use depth
                level = depth;
            }

            double maxRadius = maxDiameter / 2;
            // Larger levels shrink the diameter and raise maxOffset, the distance a slice is
            // pushed outward.
            float diameter = (float) (maxRadius - level * maxRadius / 200);
            double maxOffset = maxRadius - diameter;

            // A depth of zero draws the slices at full size.
            if (depth == 0) {
                // With depth 0 every slice is full size; otherwise diameter is used as a
                // half-width, so the rect spans 2*diameter.
                outsideRect = new RectF(getLayout().plotX + 0.5f * getLayout().plotWidth - maxDiameter / 2 + inset,
                        getLayout().plotY + 0.5f * getLayout().plotHeight - maxDiameter / 2 + inset,
                        getLayout().plotX + 0.5f * getLayout().plotWidth + maxDiameter / 2 - inset,
                        getLayout().plotY + 0.5f * getLayout().plotHeight + maxDiameter / 2 - inset);
            } else {
                outsideRect = new RectF(getLayout().plotX + 0.5f * getLayout().plotWidth - diameter + inset,
                        getLayout().plotY + 0.5f * getLayout().plotHeight - diameter + inset,
                        getLayout().plotX + 0.5f * getLayout().plotWidth + diameter - inset,
                        getLayout().plotY + 0.5f * getLayout().plotHeight + diameter - inset);
            }

            int seriesColor = colorFor(i, series.get(0), false);
            paint.setColor(seriesColor);
            paint.setStrokeWidth(1.25f);

            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            Map<Integer, Double> values = point.getNamedRanges();
            if (values.get(i) != null) {
                // abs() keeps negative values drawn clockwise, although total comes from getTotal
                // and may not be an absolute sum.
                double sweep = Math.abs(values.get(i) * sweepRatio);
                /*Explode the slices.  */
                if (level != 0) {
                    double midAngle = start + sweep / 2;
                    float x = (float) (maxOffset * Math.cos(2 * Math.PI * midAngle / 360));
                    float y = (float) (maxOffset * Math.sin(2 * Math.PI * midAngle / 360));
                    outsideRect.offset(x, y);
                }
                // Draw the slice.
                paint.setStyle(Paint.Style.FILL);
                Paint borderPaint = new Paint();
                borderPaint.setColor(Color.BLACK);
                borderPaint.setStrokeWidth(1.25f);
                borderPaint.setStyle(Paint.Style.STROKE);
                // Border first, then the fill over it, so the fill covers the inner half of the
                // stroke.
                canvas.drawArc(outsideRect, (float) start, (float) sweep, true, borderPaint);
                canvas.drawArc(outsideRect, (float) start, (float) sweep, true, paint);

                // If a label is defined then draw the label.
                if (labels != null) {
                    PointF p = new PointF(outsideRect.left + outsideRect.width() / 2, outsideRect.top + outsideRect.height() / 2);
                    // Labels sit at a quarter of maxDiameter from the slice's own center, which is
                    // halfway out on a full-size pie.
                    float x1 = maxDiameter / 4;
                    float labelAngle = (float) (start + sweep / 2);
                    float  x = (float) (x1 * Math.cos(2 * Math.PI * labelAngle / 360));
                    float y = (float) (x1 * Math.sin(2 * Math.PI * labelAngle / 360));
                    drawLabel(canvas, new PointF(p.x + x, p.y + y), labels.get(i), 43);
                }
                // Set the start angle of the next slice. The slice direction is clockwise.
                start += sweep;
            }
        }
        return start;
    }

    @Override
    protected final void drawSeries(Canvas canvas) {

        ArrayList<Workbook2> series = data.getHistory();
        int numValues = getLabelCount();

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        int holeSize = 100;
        // Must have values to draw the chart.
        if (series != null && series.size() > 0) {
            // Fit the pie into the smaller side of the bounds.
            float maxDiameter = Math.min(getLayout().plotWidth, getLayout().plotHeight);
            Workbook2 point = series.get(0);
            // Find the total
            double total = totalValue(point);
            // A total of zero makes the ratio infinite.
            double sweepRatio = 360.0 / total;

            // Offset the start angle by -90 degrees so that 0 points to 12 o'clock; slices sweep clockwise.
            double start = data.getLevel() - 90;
            int requestedHoleSize = data.getOutlineLevel();
            if (requestedHoleSize <= 100) {
                holeSize = requestedHoleSize;
            }
            // The clamped hole size is passed as depth, so any nonzero value explodes and shrinks
            // every slice.
            int depth = holeSize;
            start = drawSlices(canvas, series, numValues, paint, point, sweepRatio, start, maxDiameter, depth);

        }
    }
}
