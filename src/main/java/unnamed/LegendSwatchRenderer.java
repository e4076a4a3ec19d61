/*
 * Paints a legend box over the layout's whole scaled area from the origin, first filling the
 * background and then stroking a border on top. Both paints get colors from RenderColors in
 * initPaints. drawSwatch replaces them with the worksheet's selection color and border color when
 * these are present.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws the legend swatch.
 */
public final class LegendSwatchRenderer extends BaseRenderer {

    /** Legend background. */
    private Paint mLegendBackgroundPaint;

    /** Legend border. */
    private Paint mLegendBorderPaint;

    /**
     * Creates a new swatch renderer sharing the given renderer's layout.
     */
    public LegendSwatchRenderer(BaseRenderer base) {
        // initPaints runs inside the base constructor, so both paints exist once this returns.
        super(base);
    }

    /**
     * Creates the legend border and background paints with default colors.
     */
    @Override
    protected final void initPaints(float scale) {
        mLegendBorderPaint = new Paint();
        mLegendBorderPaint.setColor(RenderColors.getBackgroundColor());
        mLegendBorderPaint.setAntiAlias(false);
        mLegendBorderPaint.setStyle(Paint.Style.STROKE);

        mLegendBackgroundPaint = new Paint();
        mLegendBackgroundPaint.setColor(RenderColors.getTextColor());
        mLegendBackgroundPaint.setAntiAlias(false);
        mLegendBackgroundPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws the legend background and border, using the worksheet's colors when set.
     */
    public final void drawSwatch(Worksheet worksheet, Canvas canvas) {
        // The box spans the full scaled width and height from zero, not just the plot area.
        float width = mLayout.scaledWidth;
        float height = mLayout.scaledHeight;
        float left = 0;
        float top = 0;
        float right = left + width;
        float bottom = top + height;

        SelectionRegions selection = worksheet.getSelection();
        if (selection != null) {
            int[] backRgb = selection.getRows();
            // The first three entries are read as red, green and blue. The new color stays on the
            // paint, so a later call for a worksheet with no selection keeps it instead of the
            // default.
            if (backRgb != null) {
                int backgroundColor = Color.rgb(backRgb[0], backRgb[1], backRgb[2]);
                mLegendBackgroundPaint.setColor(backgroundColor);
            }
        }

        // The fill is drawn before the border so it does not cover the stroke.
        canvas.drawRect(left, top, right, bottom, mLegendBackgroundPaint);

        BorderStyle border = worksheet.getBorder();
        if (border != null) {
            int[] borderRgb = border.getWeights();
            if (borderRgb != null) {
                int borderColor = Color.rgb(borderRgb[0], borderRgb[1], borderRgb[2]);
                mLegendBorderPaint.setColor(borderColor);
            }
        }

        canvas.drawRect(left, top, right, bottom, mLegendBorderPaint);
    }

}
