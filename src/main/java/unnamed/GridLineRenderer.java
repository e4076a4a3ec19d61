package unnamed;

import android.graphics.Canvas;

public final class GridLineRenderer extends ChartRenderer {
    public GridLineRenderer(ChartRenderer parent) {
        super(parent);
    }

    @Override
    protected final void applyScale(float scale) {}

    /** Lines at every category position, or only the left axis line. */
    public final void drawVerticalLines(Canvas canvas) {
        boolean rotated;
        if (chart instanceof BarChart && !(chart instanceof ColumnChart)) {
            rotated = true;
        } else {
            rotated = false;
        }
        if (!rotated && chart.getCategoryAxis() != null && chart.getCategoryAxis().hasMajorGridlines()
                || rotated && chart.getValueAxis() != null && chart.getValueAxis().hasMajorGridlines()) {
            float[] positions = layout.categoryPositions;
            float top = layout.plotY;
            if (positions != null) {
                for (float x : positions) {
                    canvas.drawLine(x, top, x, top + layout.axisAreaHeight, linePaint);
                }
            }
        } else {
            // Without gridlines only the left axis line is drawn.
            float left = layout.plotX;
            float top = layout.plotY;
            canvas.drawLine(left, top, left, top + layout.axisAreaHeight, linePaint);
        }
    }

    /** Lines at every value position, or only the baseline. */
    public final void drawHorizontalLines(Canvas canvas) {
        boolean rotated;
        if (chart instanceof BarChart && !(chart instanceof ColumnChart)) {
            rotated = true;
        } else {
            rotated = false;
        }
        if (!rotated && chart.getValueAxis() != null && chart.getValueAxis().hasMajorGridlines()
                || rotated && chart.getCategoryAxis() != null && chart.getCategoryAxis().hasMajorGridlines()) {
            float[] positions = layout.valuePositions;
            float left = layout.plotX;
            if (positions != null) {
                for (float y : positions) {
                    canvas.drawLine(left, y, left + layout.plotWidth, y, linePaint);
                }
            }
        } else {
            // Without gridlines only the baseline is drawn, which is the zero line when there is
            // one.
            float left = layout.plotX;
            float right = layout.plotX + layout.plotWidth;
            float baseline = layout.baselineY;
            canvas.drawLine(left, baseline, right, baseline, linePaint);
        }
    }
}
