/*
 * Draws a column chart. For every row in the series history and every category slot, it computes
 * one rectangle and fills it, either side by side within the slot or stacked on earlier rows. Slot
 * and bar widths come from the series' getEnd and getStart percentages, and the vertical scale
 * comes from the layout's value range. Stacking keeps separate running tops for positive and
 * negative values in each slot. When the selection colour matches a row, that row's bars become
 * black outlines.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Map;

public final class ColumnChartRenderer extends AxisChartRenderer {
    private ShortBoundsView series;

    public ColumnChartRenderer(ShortBoundsView series, float scale) {
        super(series, scale);
        this.series = series;
    }

    @Override
    protected final void drawSeries(Canvas canvas) {
        boolean isStacked = this.series.isSelected();
        boolean isPercentStacked = this.series.isFrozen();
        ArrayList rows = this.series.getHistory();
        Paint paint = new Paint();
        float left = getLayout().plotX;
        float top = getLayout().plotY + getLayout().plotHeight;
        int pointCount = getLabelCount();
        // seriesCount ends up as the larger of the history size and the label count, and sets the
        // number of slots across the plot.
        int seriesCount = mWorksheet.getHistory().size();
        if (seriesCount <= pointCount) {
            seriesCount = pointCount;
        }
        float[] previousHeights = new float[seriesCount];
        float slotWidth = getLayout().plotWidth / (seriesCount * getScale());
        // Each slot holds rows.size() bars, plus getEnd percent of a bar on both sides, minus
        // getStart percent for every overlap between neighbours. With getEnd 150, getStart 0 and
        // two rows, the divisor is 3 + 2 = 5, so a bar is a fifth of the slot.
        float barWidth = slotWidth / (this.series.getEnd() * 2 / 100.0f + rows.size()
                - this.series.getStart() / 100.0f * (rows.size() - 1));
        // A single slot with getEnd 150 is instead split into rows.size() + 2 equal parts.
        if (this.series.getEnd() == 150 && seriesCount == 1) {
            barWidth = slotWidth / (rows.size() + 2);
        }
        float overlap;
        // A negative getStart leaves gaps between bars. At -50, overlap is barWidth / 3, so the
        // drawn width step is two thirds of a bar while bars still advance by a full barWidth. A
        // positive getStart makes neighbours overlap: at 50, each bar starts half a bar after the
        // previous one.
        if (this.series.getStart() < 0) {
            overlap = barWidth / (1.0f - 1.0f / (this.series.getStart() / 100.0f));
        } else {
            overlap = -(this.series.getStart() / 100.0f * barWidth);
        }
        float step;
        if (overlap > 0.0f) {
            step = barWidth - overlap;
        } else {
            step = barWidth;
        }
        // centers the group of bars inside its slot
        float margin = (slotWidth - (barWidth + (step + overlap) * (rows.size() - 1))) / 2.0f;
        float minRange = getLayout().valueMin;
        float maxRange = getLayout().valueMax;
        float zeroY;
        // top holds the plot's bottom edge. When the range crosses zero, the baseline moves up by
        // the negative part: min -20, max 60 and height 160 put it 40 above the bottom.
        if (minRange < 0.0f && maxRange > 0.0f) {
            zeroY = top - getLayout().plotHeight * Math.abs(minRange) / (maxRange - minRange);
        } else {
            zeroY = top;
        }
        float plotTop = top - getLayout().plotHeight;
        // For ranges above 100, limitY is the height of value 100, so percent-stacked bars reach
        // 100% there. For example, max 120, min 0 and height 240 give plotTop + 40.
        float limitY = maxRange > 100.0f ? plotTop + getLayout().plotHeight * (maxRange - 100.0f) / (maxRange - minRange) : plotTop;
        // These are the running stack ends per slot. Both start on the zero line, and positive and
        // negative values grow away from it separately.
        float[] positiveTops = new float[seriesCount];
        float[] negativeTops = new float[seriesCount];
        for (int i = 0; i < seriesCount; i++) {
            positiveTops[i] = zeroY;
            negativeTops[i] = zeroY;
        }
        int seriesIndex = 0;
        for (Workbook2 row : (ArrayList<Workbook2>) rows) {
            int color = colorFor(seriesIndex, row, true);
            int[] rgb = null;
            // When the selection covers more than one cell and has columns, any row whose colour
            // equals that RGB is outlined in black instead of filled.
            if (this.series.getSelection() != null && !this.series.getSelection().isSingleCell()
                    && this.series.getSelection().getColumns() != null) {
                rgb = this.series.getSelection().getColumns();
            }
            if (rgb != null && Color.rgb(rgb[0], rgb[1], rgb[2]) == color) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(-16777216);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
            }
            RectF bar = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
            ArrayList labels = formatLabels(row);
            float maxAtPoint = maxRange;
            float minAtPoint = minRange;
            for (int i = 0; i < seriesCount; i++) {
                Map namedRanges = row.getNamedRanges();
                // Percent stacking scales each slot by its own max and min; otherwise the layout
                // range is used.
                if (isStacked && isPercentStacked) {
                    maxAtPoint = (float) maxValueAt(i);
                    minAtPoint = (float) minValueAt(i);
                }
                if (namedRanges.get(i) != null) {
                    // This is the value's share of the range in pixels. The barTop computed from
                    // it is kept only when not stacked.
                    float height = (float) ((Double) namedRanges.get(i) - 0.0) * getLayout().plotHeight / (maxAtPoint - minAtPoint);
                    float barTop = zeroY - height;
                    if (isStacked) {
                        if (isPercentStacked) {
                            // Percent mode uses the row's share of the slot total, with 100%
                            // spanning zeroY to limitY.
                            height = (float) getPercentage(rows, row, i) * (zeroY - limitY) / 100.0f;
                        } else {
                            height = (float) ((Double) namedRanges.get(i) - 0.0) * getLayout().plotHeight / (maxAtPoint - minAtPoint);
                        }
                    }
                    float barBottom;
                    if (isStacked) {
                        // A bar stacks on the running end of its own sign. A negative height puts
                        // barTop below the previous negative end.
                        if (height < 0.0f) {
                            barBottom = negativeTops[i];
                            barTop = negativeTops[i] - height;
                        } else {
                            barBottom = positiveTops[i];
                            barTop = positiveTops[i] - height;
                        }
                    } else {
                        barBottom = zeroY;
                    }
                    if (!isStacked) {
                        previousHeights[i] = -minAtPoint * getLayout().plotHeight / (getScale() * maxAtPoint);
                    }
                    // The x position is the slot start plus margin plus seriesIndex times (step +
                    // overlap), and the drawn width is step. The scale multiplies only these
                    // offsets, not left.
                    bar.set(getScale() * (i * slotWidth + seriesIndex * step + margin + seriesIndex * overlap) + left, barTop,
                            getScale() * (i * slotWidth + seriesIndex * step + margin + seriesIndex * overlap + step) + left, barBottom);
                    // sort swaps the edges when a negative bar left top below bottom.
                    bar.sort();
                    if (isStacked) {
                        previousHeights[i] = height;
                        if (height < 0.0f) {
                            negativeTops[i] = barTop;
                        } else {
                            positiveTops[i] = barTop;
                        }
                    }
                    canvas.drawRect(bar, paint);
                    if (labels != null && i >= 0 && i < labels.size()) {
                        // The label anchors at the top centre of the bar as ordered by sort.
                        drawLabel(canvas, new PointF(bar.left + bar.width() / 2.0f, bar.top), (String) labels.get(i), 1);
                    }
                }
            }
            seriesIndex++;
        }
    }
}
