/*
 * Draws chart text with two paints that initPaints builds from the display scale: a bold title
 * centred across the chart's scaled width, and smaller axis titles taken from an axis's value
 * text. Missing or empty text draws nothing. initPaints must run before any draw method, since the
 * paints are null until then. The vertical title is drawn inside a saved and restored canvas
 * rotation, so later drawing on the same canvas is not turned.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Draws a chart's title above the chart, and axis titles under the plot area or, turned, left of it.
 */
public final class TitleRenderer extends BaseRenderer {
    private TextPaint titlePaint;
    private TextPaint axisTitlePaint;

    public TitleRenderer(BaseRenderer base) {
        super(base);
    }

    @Override
    protected final void initPaints(float scale) {
        // Sizes follow the scale factor, so at scale 2 the title is 24 pixels and the axis titles
        // 18.
        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setTextSize(12 * scale);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        // Copying titlePaint gives the axis paint the same colour, bold face, centring and
        // anti-aliasing, so only the size differs.
        axisTitlePaint = new TextPaint(titlePaint);
        axisTitlePaint.setTextSize(9 * scale);
    }

    public final void drawChartTitle(CellValue2 title, Canvas canvas) {
        String text = title == null ? null : title.getText();
        if (text != null && text.length() > 0) {
            // drawText takes the baseline, so adding the text's height to the padding keeps the
            // title's top about one padding below the chart's top.
            float y = AxisChartRenderer.labelPadding + TextMeasurer.measureTextHeight(titlePaint, text);
            canvas.drawText(text, mLayout.scaledWidth / 2, y, titlePaint);
        }
    }

    /** The axis's title centred under the plot area, on the chart's bottom edge. */
    public final void drawHorizontalAxisTitle(CellFormat2 axis, Canvas canvas, float height) {
        String text = titleOf(axis);
        if (text != null) {
            // The baseline sits one padding above the given height, so the text stays inside the
            // bottom edge.
            canvas.drawText(text, mLayout.plotX + mLayout.plotWidth / 2, height - AxisChartRenderer.labelPadding,
                    axisTitlePaint);
        }
    }

    /** The axis's title turned a quarter left, centred beside the plot area on the chart's left edge. */
    public final void drawVerticalAxisTitle(CellFormat2 axis, Canvas canvas) {
        String text = titleOf(axis);
        if (text != null) {
            // After a -90 degree turn about (x, y) the text runs upward with its baseline at x, so
            // a baseline of padding plus text height keeps the turned glyphs inside the left edge.
            float x = AxisChartRenderer.labelPadding + TextMeasurer.measureTextHeight(axisTitlePaint, text);
            float y = mLayout.plotY + mLayout.plotHeight / 2;
            // Restoring to the saved count undoes the rotation before any later drawing.
            int saved = canvas.save();
            canvas.rotate(-90, x, y);
            canvas.drawText(text, x, y, axisTitlePaint);
            canvas.restoreToCount(saved);
        }
    }

    private static String titleOf(CellFormat2 axis) {
        String text = axis == null || axis.getValue() == null ? null : axis.getValue().getText();
        // Empty text is treated like missing text, so both axis methods skip drawing.
        return text == null || text.length() == 0 ? null : text;
    }
}
