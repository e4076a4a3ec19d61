/*
 * Draws the chart's grid or axis lines in grey from the shared layout. drawVerticalLines puts a
 * line at every category position when the category style's isBold flag is set, reading the
 * default style instead for rotated bar charts, and otherwise draws only one line at the plot's
 * left edge. drawHorizontalLines does the same with the value positions across the plot width and
 * falls back to one line at the baseline.
 */
package unnamed;

import android.graphics.Canvas;

public final class GridLineRenderer extends BaseRenderer {
    public GridLineRenderer(BaseRenderer parent) {
        super(parent);
    }

    @Override
    protected final void initPaints(float scale) {}

    /** Lines at every category position, or only the left axis line. */
    public final void drawVerticalLines(Canvas canvas) {
        boolean rotated;
        // In rotated bar charts the horizontal direction carries values, so the vertical grid
        // follows the default style's flag.
        if (mWorksheet instanceof BarChart && !(mWorksheet instanceof ColumnChart)) {
            rotated = true;
        } else {
            rotated = false;
        }
        if (!rotated && mWorksheet.getCellStyle() != null && mWorksheet.getCellStyle().isBold()
                || rotated && mWorksheet.getDefaultStyle() != null && mWorksheet.getDefaultStyle().isBold()) {
            float[] positions = mLayout.categoryPositions;
            float top = mLayout.plotY;
            if (positions != null) {
                for (float x : positions) {
                    // Lines run down from plotY for axisAreaHeight, which the layout sets to the
                    // plot height at construction and setPlotArea does not change.
                    canvas.drawLine(x, top, x, top + mLayout.axisAreaHeight, greyPaint);
                }
            }
        } else {
            float left = mLayout.plotX;
            float top = mLayout.plotY;
            canvas.drawLine(left, top, left, top + mLayout.axisAreaHeight, greyPaint);
        }
    }

    /** Lines at every value position, or only the baseline. */
    public final void drawHorizontalLines(Canvas canvas) {
        boolean rotated;
        if (mWorksheet instanceof BarChart && !(mWorksheet instanceof ColumnChart)) {
            rotated = true;
        } else {
            rotated = false;
        }
        if (!rotated && mWorksheet.getDefaultStyle() != null && mWorksheet.getDefaultStyle().isBold()
                || rotated && mWorksheet.getCellStyle() != null && mWorksheet.getCellStyle().isBold()) {
            float[] positions = mLayout.valuePositions;
            float left = mLayout.plotX;
            if (positions != null) {
                for (float y : positions) {
                    canvas.drawLine(left, y, left + mLayout.plotWidth, y, greyPaint);
                }
            }
        } else {
            float left = mLayout.plotX;
            float right = mLayout.plotX + mLayout.plotWidth;
            float baseline = mLayout.baselineY;
            // The single fallback line sits at baselineY, which can lie above the plot bottom when
            // the zero line moved it.
            canvas.drawLine(left, baseline, right, baseline, greyPaint);
        }
    }
}
