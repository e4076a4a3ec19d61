/*
 * Paints a chart's plot-area background onto an Android canvas using the layout inherited from
 * BaseRenderer. initPaints must run before drawPlotArea, because it creates the fill paint. The
 * two line renderers are built against this renderer and kept here for the grid and axis lines.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws a chart's plot area: its fill, and through its two line renderers the grid and axis lines.
 */
public final class PlotAreaRenderer extends BaseRenderer {
    final GridLineRenderer gridRenderer;
    final GridLineRenderer axisLineRenderer;
    private Paint fillPaint;

    public PlotAreaRenderer(BaseRenderer base) {
        super(base);
        gridRenderer = new GridLineRenderer(this);
        // Two separate instances, so grid and axis lines can be styled independently.
        axisLineRenderer = new GridLineRenderer(this);
    }

    @Override
    protected final void initPaints(float scale) {
        // The scale is not used; fillPaint stays null until this runs.
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /** Fills the plot rectangle with the plot area's colour; a plot area without one is left clear. */
    public final void drawPlotArea(CellGeometry plotArea, Canvas canvas) {
        if (plotArea == null || plotArea.getRegion() == null) {
            return;
        }
        // The first three values of this array are used as red, green and blue, each 0 to 255.
        int[] rgb = plotArea.getRegion().getColumns();
        if (rgb == null) {
            return;
        }
        fillPaint.setColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
        // The rectangle comes from the shared layout, not from plotArea, whose only role is to
        // supply the colour.
        canvas.drawRect(mLayout.plotX, mLayout.plotY, mLayout.plotX + mLayout.plotWidth,
                mLayout.plotY + mLayout.plotHeight, fillPaint);
    }
}
