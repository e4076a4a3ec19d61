/*
 * Static drawing helpers for cell borders: one tints a drawable into a solid-color bitmap, one
 * strokes a border line in a numbered line style, and two tile a drawable along a centered strip.
 * All line styles share one static stroke paint; each case changes its width or dash effect,
 * draws, and puts back hairline width and no dash before returning, so the next call starts from a
 * plain hairline. Patterned styles first draw the same line in opaque white so the gaps show white
 * rather than what lies beneath.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class BorderDrawer {

    /**
     * Opaque white (-1 is 0xFFFFFFFF), used as the backing stroke under patterned and double
     * lines.
     */
    private static Paint whitePaint;
    /**
     * Shared and mutated by every drawBorderLine call; stroke width 0 draws a one-pixel hairline
     * on Android.
     */
    private static Paint linePaint;

    static {
        {
            whitePaint = new Paint();
            whitePaint.setColor(-1);
            linePaint = new Paint();
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(0.0F);
        }
    }

    /**
     * Draws the drawable over the whole bitmap, then fills the full area with color under SRC_IN,
     * which keeps each pixel's alpha from the drawable but replaces its color, giving the
     * drawable's shape in one solid color. Width and height must be positive for
     * Bitmap.createBitmap.
     */
    public static Bitmap renderBitmap(int color, int width, int height, Drawable source) {
        Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvasHoriz = new Canvas(canvasBitmap);
        Paint paint = new Paint();

        paint.setFilterBitmap(false);

        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        source.setBounds(0, 0, width, height);
        source.draw(canvasHoriz);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvasHoriz.drawRect(0.0F, 0.0F, width, height, paint);

        return canvasBitmap;
    }

    /**
     * style picks the pattern; values the switch does not handle, such as 0, draw nothing. side
     * matters only for style 6, and color applies to the stroke paint, never to the white backing.
     */
    public static void drawBorderLine(Canvas canvas, int style, int startX, int startY, int endX,
            int endY, int side, int color) {
        linePaint.setColor(color);

        switch (style) {

            // Styles -1 and 4 share a fine dash: 2 pixels on, 2 off.
            case -1:
            case 4:
                linePaint.setPathEffect(new DashPathEffect(new float[] {2.0F, 2.0F}, 0.0F));
                canvas.drawLine(startX, startY, endX, endY, whitePaint);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setPathEffect(null);
                return;

            // Plain solid hairline with no backing.
            case 1:
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                return;

            // Solid, 2 pixels wide; width returns to hairline afterward.
            case 2:
                linePaint.setStrokeWidth(2.0F);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setStrokeWidth(0.0F);
                return;

            // Dash of 2 on, 1 off.
            case 3:
                linePaint.setPathEffect(new DashPathEffect(new float[] {2.0F, 1.0F}, 0.0F));
                canvas.drawLine(startX, startY, endX, endY, whitePaint);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setPathEffect(null);
                return;

            // Solid, 3 pixels wide.
            case 5:
                linePaint.setStrokeWidth(3.0F);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setStrokeWidth(0.0F);
                return;

            // Double line: after a white backing, two hairlines one pixel either side of the given
            // position. With side 0 and startX 10, the first stroke lands at x 9, then adding 2
            // puts the second at x 11. A side outside 0 to 3 draws both strokes at the original
            // position.
            case 6:
                canvas.drawLine(startX, startY, endX, endY, whitePaint);
                if (side == 0 || side == 1) {
                    startX--;
                    endX--;
                }
                if (side == 2 || side == 3) {
                    startY--;
                    endY--;
                }
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                if (side == 0 || side == 1) {
                    startX += 2;
                    endX += 2;
                }
                if (side == 2 || side == 3) {
                    startY += 2;
                    endY += 2;
                }
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                return;

            // Dotted: 1 on, 1 off.
            case 7:
                linePaint.setPathEffect(new DashPathEffect(new float[] {1.0F, 1.0F}, 0.0F));
                canvas.drawLine(startX, startY, endX, endY, whitePaint);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setPathEffect(null);
                return;

            // Two-pixel-wide long dash, 6 on and 2 off.
            case 8:
                linePaint.setStrokeWidth(2.0F);
                linePaint.setPathEffect(new DashPathEffect(new float[] {6.0F, 2.0F}, 0.0F));
                canvas.drawLine(startX, startY, endX, endY, whitePaint);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setPathEffect(null);
                linePaint.setStrokeWidth(0.0F);
                return;

            // Dash-dot hairline: 6 on, 2 off, 2 on, 2 off.
            case 9:
                linePaint.setPathEffect(new DashPathEffect(
                        new float[] { 6.0F, 2.0F, 2.0F, 2.0F }, 0.0F));
                canvas.drawLine(startX, startY, endX, endY, whitePaint);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setPathEffect(null);
                return;

            // Same dash-dot pattern, 2 pixels wide.
            case 10:
                linePaint.setStrokeWidth(2.0F);
                linePaint.setPathEffect(new DashPathEffect(new float[] {
                        6.0F, 2.0F, 2.0F, 2.0F
                }, 0.0F));
                canvas.drawLine(startX, startY, endX, endY, whitePaint);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setPathEffect(null);
                linePaint.setStrokeWidth(0.0F);
                return;

            // Dash-dot-dot hairline from the six-value pattern.
            case 11:
                linePaint.setPathEffect(new DashPathEffect(new float[] {
                        6.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F
                }, 0.0F));
                canvas.drawLine(startX, startY, endX, endY, whitePaint);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setPathEffect(null);
                return;

            // Dash-dot-dot pattern, 2 pixels wide.
            case 12:
                linePaint.setStrokeWidth(2.0F);
                linePaint.setPathEffect(new DashPathEffect(new float[] {
                        6.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F
                }, 0.0F));
                canvas.drawLine(startX, startY, endX, endY, whitePaint);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                linePaint.setPathEffect(null);
                linePaint.setStrokeWidth(0.0F);
                return;

            // The dash-dot pattern is stroked twice as hairlines over the white backing, the
            // second copy shifted one pixel up and left of the first.
            case 13:
                linePaint.setStrokeWidth(2.0F);
                linePaint.setPathEffect(new DashPathEffect(new float[] {
                        6.0F, 2.0F, 2.0F, 2.0F
                }, 0.0F));
                canvas.drawLine(startX, startY, endX, endY, whitePaint);
                linePaint.setStrokeWidth(0.0F);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                canvas.drawLine(startX - 1, startY - 1, endX - 1, endY - 1, linePaint);
                linePaint.setPathEffect(null);
                return;

        }

    }

    /**
     * Stacks copies down a centered vertical column; the caller's bounds are changed in place.
     */
    public static void drawTiledHorizontal(Drawable side, Rect bounds, Canvas offScreenSheet) {
        drawTiled(true, side, bounds, offScreenSheet);
    }

    /**
     * Modifies the given Rect. With horizontal true, bounds shrink to a column as wide as the
     * drawable's minimum width, centered on the original span, and copies are stacked from top in
     * steps of the minimum height, the last one possibly extending past bottom. Example: left 0,
     * right 100 and minimum width 10 give left 0 + 50 - 5 = 45 and right 55. With horizontal false
     * the same happens with rows and columns swapped.
     */
    private static void drawTiled(boolean horizontal, Drawable drawable, Rect bounds,
            Canvas canvas) {
        int height = drawable.getMinimumHeight();
        int width = drawable.getMinimumWidth();

        if (horizontal) {
            bounds.left += (bounds.right - bounds.left) / 2 - width / 2;
            bounds.right = bounds.left + width;
            for (int y = bounds.top; y < bounds.bottom; y += height) {
                drawable.setBounds(bounds.left, y, bounds.right, y + height);
                drawable.draw(canvas);
            }
        }
        else {
            bounds.top += (bounds.bottom - bounds.top) / 2 - height / 2;
            bounds.bottom = bounds.top + height;
            for (int x = bounds.left; x < bounds.right; x += width) {
                drawable.setBounds(x, bounds.top, x + width, bounds.bottom);
                drawable.draw(canvas);
            }
        }
    }

    /**
     * Lays copies across a centered horizontal row; bounds are also changed in place.
     */
    public static void drawTiledVertical(Drawable side, Rect bounds, Canvas offScreenSheet) {
        drawTiled(false, side, bounds, offScreenSheet);
    }
}
