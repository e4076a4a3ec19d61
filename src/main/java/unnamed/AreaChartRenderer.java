/*
 * Draws an area chart in which each row of the series history becomes a filled band. Each band's
 * upper edge joins that row's per-point values, and its lower edge is either the zero line or,
 * when stacking is on, the previous row's edge. The constructor caches plot geometry and the value
 * range from the layout. drawSeries turns each row into shifted numbers, toPoints maps them to
 * screen points, and drawAreas fills the shapes between them. Labels are collected as PointLabel
 * objects and drawn after every band.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.Map;

public final class AreaChartRenderer extends AxisChartRenderer {

    private double baseValue;
    private float originX;
    private float originY;
    private int pointCount;
    private ArrayList rows;
    private SheetEditor series;
    private double valueRange;
    private double minValue;
    private double maxValue;

    public AreaChartRenderer(SheetEditor series, float scale) {
        super(series, scale);
        this.series = series;
        this.rows = series.getHistory();
        this.originX = getLayout().plotX;
        // originY is the plot's bottom edge, and toPoints measures every value upward from it.
        this.originY = getLayout().plotY + getLayout().plotHeight;
        this.pointCount = getLabelCount();
        this.baseValue = (double) getLayout().valueMin;
        this.minValue = (double) getLayout().valueMin;
        this.maxValue = (double) getLayout().valueMax;
        this.valueRange = getLayout().valueMax - this.baseValue;
    }

    /**
     * Builds a fresh paint for label text, sized 8 times the renderer's scale. Flag 1 is
     * Paint.ANTI_ALIAS_FLAG and the colour is opaque black. drawSeries measures the last label at
     * the same 8 times scale size, so the two sizes must change together.
     */
    private TextPaint createLabelPaint() {
        TextPaint textPaint = new TextPaint(1);
        textPaint.setColor(-16777216);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(8.0f * this.scale);
        return textPaint;
    }

    /**
     * Spreads the points evenly from originX to originX plus plotWidth, because step divides by
     * the scale and x multiplies by it again. Each y rises from the bottom edge by value /
     * (maxValue - minValue) of plotHeight. For min -10, max 30 and height 200, a shifted value of
     * 10 lands 50 above the bottom. ys must hold at least pointCount entries.
     */
    private ArrayList toPoints(double[] ys) {
        float step = getLayout().plotWidth / ((this.pointCount - 1) * getScale());
        ArrayList points = new ArrayList<>();
        for (int i = 0; i < this.pointCount; i++) {
            float offset = (float) (ys[i] * getLayout().plotHeight / (this.maxValue - this.minValue));
            float x = this.originX + getScale() * (i * step);
            float y = this.originY - offset;
            points.add(new PointF(x, y));
        }
        return points;
    }

    // Fills each segment down to the previous series' line, or to the zero line when there is none.
    private void drawAreas(Canvas canvas, int color, ArrayList points, ArrayList lowerPoints) {
        // Each pair of neighbouring points becomes one closed four-sided shape: along the upper
        // line, straight down at the end x, back along the lower edge at the start x, then up
        // again. Both lines come from toPoints, so the lower points share x with the upper ones
        // and only their y is read.
        for (int i = 0; i < points.size() - 1; i++) {
            PointF start = (PointF) points.get(i);
            PointF end = (PointF) points.get(i + 1);
            PointF lowerStart = null;
            PointF lowerEnd = null;
            if (lowerPoints != null) {
                lowerStart = (PointF) lowerPoints.get(i);
                lowerEnd = (PointF) lowerPoints.get(i + 1);
            }
            Path path = new Path();
            double min = getLayout().valueMin;
            double max = getLayout().valueMax;
            // zeroY is where value 0 sits. It matches the height toPoints gives a shifted value of
            // -minValue, so both branches meet the axis at the same height.
            float zeroOffset = (float) (-min * getLayout().plotHeight / (max - min));
            float zeroY = getLayout().plotY + getLayout().plotHeight - zeroOffset;
            if (lowerStart != null && lowerEnd != null) {
                path.moveTo(start.x, start.y);
                path.lineTo(end.x, end.y);
                path.lineTo(end.x, lowerEnd.y);
                path.lineTo(start.x, lowerStart.y);
                path.lineTo(start.x, start.y);
            } else {
                path.moveTo(start.x, start.y);
                path.lineTo(end.x, end.y);
                path.lineTo(end.x, zeroY);
                path.lineTo(start.x, zeroY);
                path.lineTo(start.x, start.y);
            }
            Paint paint = new Paint();
            // FILL_AND_STROKE also outlines each shape in the same colour as its fill.
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(color);
            canvas.drawPath(path, paint);
        }
    }

    private void drawLabels(Canvas canvas, ArrayList labels) {
        TextPaint labelPaint = createLabelPaint();
        for (PointLabel label : (ArrayList<PointLabel>) labels) {
            canvas.drawText(label.text, label.anchor.x, label.anchor.y, labelPaint);
        }
    }

    /**
     * Reads one row's value for each label index from its map. A missing entry becomes 0 when the
     * series is visible. Otherwise it stays null, and the array keeps its default 0.0 without the
     * minValue shift, which toPoints places on the bottom edge. With applyBase, present values are
     * shifted by -minValue, so with minValue -10 a value of 5 becomes 15.
     */
    private double[] getValues(Workbook2 row, boolean applyBase) {
        double[] values = new double[this.pointCount];
        Map<Integer, Double> namedRanges = row.getNamedRanges();
        for (int i = 0; i < getLabelCount(); i++) {
            Double value = namedRanges.get(i);
            if (value == null) {
                if (this.series.isVisible()) {
                    value = 0.0d;
                    if (applyBase) {
                        // A filled gap is shifted by minValue like any other value, so it ends up
                        // exactly at the zero line.
                        value = value - this.minValue;
                    }
                }
            } else if (applyBase) {
                value = value - this.minValue;
            }
            if (value != null) {
                values[i] = value;
            }
        }
        return values;
    }

    /**
     * Returns a new array and leaves the input untouched, because drawSeries keeps passing the
     * unshifted running totals into the next stackValues call.
     */
    private double[] subtractBase(double[] values) {
        double[] result = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i] - this.minValue;
        }
        return result;
    }

    /**
     * Adds this row to the running totals point by point. Each result is base[i] (this row's raw
     * value, or its percentage when percent is set) plus current[i]. For rows of 3 and 5 at one
     * point, the totals go 3, then 8. The caller shifts the result afterwards.
     */
    private double[] stackValues(double[] base, double[] current, Workbook2 row, boolean percent) {
        double[] result = new double[this.pointCount];
        for (int i = 0; i < getLabelCount(); i++) {
            double value = base[i];
            if (percent) {
                value = getPercentage(this.rows, row, i);
            }
            result[i] = value + current[i];
        }
        return result;
    }

    @Override
    protected final void drawSeries(Canvas canvas) {
        SheetEditor sheetEditor = this.series;
        // isSelected turns stacking on and isFrozen selects percentages; isFrozen only matters
        // inside the stacked branch.
        boolean isStacked = sheetEditor.isSelected();
        boolean isPercentStacked = sheetEditor.isFrozen();
        double[] runningTotals = new double[this.pointCount];
        int seriesIndex = 0;
        // When a parent chart exists, the colour index starts at the size of its history instead
        // of 0.
        if (sheetEditor.getParentChart() != null) {
            seriesIndex = sheetEditor.getParentChart().getHistory().size();
        }
        // Holds -minValue at every point, which toPoints maps to the zero line. It is the lower
        // edge for the first row and, without stacking, for every row.
        double[] baseline = new double[this.pointCount];
        for (int i = 0; i < this.pointCount; i++) {
            baseline[i] -= this.minValue;
        }
        ArrayList previousPoints = toPoints(baseline);
        ArrayList textLabels = new ArrayList<>();
        for (Workbook2 row : (ArrayList<Workbook2>) this.rows) {
            int color = colorFor(seriesIndex, row, true);
            double[] values;
            if (isStacked) {
                // Folds this row into the running totals, then shifts a copy, so runningTotals
                // stays unshifted for the next row.
                runningTotals = stackValues(getValues(row, false), runningTotals, row, isPercentStacked);
                values = subtractBase(runningTotals);
            } else {
                values = getValues(row, true);
            }
            ArrayList points = toPoints(values);
            drawAreas(canvas, color, points, previousPoints);
            ArrayList labels = formatLabels(row);
            if (labels != null) {
                // Each label sits at its point's x, halfway between this row's edge and the lower
                // edge, moved down by half the text height so it centres in the band.
                for (int i = 0; i < this.pointCount; i++) {
                    PointF anchor;
                    if (i == this.pointCount - 1) {
                        // the last label is moved left so that it stays inside the plot
                        float textSize = this.scale * 8.0f;
                        // The width is measured at the same 8 times scale size as
                        // createLabelPaint, plus a 5-unit gap.
                        int textWidth = AreaChartRenderer.mTextMeasurer.measureTextWidth((String) labels.get(i), textSize) + 5;
                        float x = ((PointF) points.get(i)).x - textWidth;
                        float middleY = ((PointF) points.get(i)).y
                                + (((PointF) previousPoints.get(i)).y - ((PointF) points.get(i)).y) / 2.0f;
                        float y = TextMeasurer.measureTextHeight(createLabelPaint(), (String) labels.get(i)) / 2 + middleY;
                        anchor = new PointF(x, y);
                    } else {
                        float x = ((PointF) points.get(i)).x;
                        float middleY = ((PointF) points.get(i)).y
                                + (((PointF) previousPoints.get(i)).y - ((PointF) points.get(i)).y) / 2.0f;
                        float y = TextMeasurer.measureTextHeight(createLabelPaint(), (String) labels.get(i)) / 2 + middleY;
                        anchor = new PointF(x, y);
                    }
                    String text = (String) labels.get(i);
                    textLabels.add(new PointLabel(this, anchor, text));
                }
            }
            seriesIndex++;
            // Only stacking moves the lower edge up; otherwise every row keeps filling down to the
            // zero line.
            previousPoints = isStacked ? points : previousPoints;
        }
        // Drawing the labels after all areas keeps any later fill from painting over them.
        drawLabels(canvas, textLabels);
    }
}
