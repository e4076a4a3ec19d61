/*
 * Holds the page bitmap and its painter, sized so the page fits a pixel budget. configure picks a
 * dpi and (re)allocates the bitmap, then fills it with the background. drawAll must follow it,
 * since it sets the painter's scale from the stored dpi and draws each node.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

public final class RenderState {
    public ContentPainter context;
    public ColorScheme background = new ColorScheme();
    public int width;
    public int height;
    public int dpi;
    public int page;
    public boolean dirty;

    /**
     * dpi is the square root of maxPixels over (targetWidth/100)*(targetHeight/100), times 300,
     * clamped to 1..200. For example, 6000x3000 with 180 pixels gives sqrt(0.1)*300 = 94, a 18x9
     * bitmap. Either dimension under 100 makes the divisor zero, and the resulting infinity clamps
     * to 200.
     */
    public static int[] computeSizes(int targetWidth, int targetHeight, int maxPixels) {
        int dpi = (int) (Math.sqrt((double) maxPixels / (double) ((targetWidth / 100) * (targetHeight / 100))) * 300.0d);
        dpi = Math.max(1, Math.min(200, dpi));
        // Returns the dpi followed by the bitmap width and height at that value; for
        // example 200 and width 3000 give 20.
        return new int[]{dpi, (dpi * targetWidth) / 30000, (dpi * targetHeight) / 30000};
    }

    public final Bitmap getBitmap() {
        return context != null ? context.bitmap : null;
    }

    public final void configure(int page, int maxPixels, int targetWidth, int targetHeight, ColorScheme bg) {
        this.page = page;
        int retry = 1;
        int attempts = 0;
        // Each OutOfMemoryError retries with three quarters of the budget, for at most five
        // attempts.
        while (retry != 0 && attempts < 5) {
            retry = 0;
            try {
                int[] info = computeSizes(targetWidth, targetHeight, maxPixels);
                dpi = info[0];
                int w = info[1];
                int h = info[2];
                // The painter and bitmap are reused when the computed size matches and the bitmap
                // still exists.
                if (context == null || (context != null && context.bitmap == null) || w != width || h != height) {
                    if (context != null) {
                        // The old painter is recycled before the new bitmap is allocated.
                        context.recycle();
                        context = null;
                    }
                    width = w;
                    height = h;

                    // RGB_565 has no alpha channel and uses two bytes per pixel.
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();
                    context = new ContentPainter(canvas, paint, bitmap);
                }
            } catch (OutOfMemoryError oom) {
                // retry with a smaller pixel budget
                retry = 1;
                attempts++;
                maxPixels = (maxPixels * 3) / 4;
            } catch (Exception ignored) {
            }
        }
        // The background is refilled on every call, including when the bitmap is reused.
        this.background = bg;
        if (context != null && context.canvas != null) {
            context.canvas.drawColor(this.background.index);
        }
    }

    public final void drawAll(Vector nodes) {
        try {
            Rect3 pageRect = new Rect3(0, 0, context.bitmap.getWidth(), context.bitmap.getHeight());
            // The render scale is pixel width over width * 300 / dpi, so dpi must not be
            // zero.
            context.render(pageRect.width, pageRect.width * 300 / dpi, 0, 0, pageRect, background);

            // Each node must be a BorderStyle2, and they are drawn in list order.
            int count = nodes.size();
            for (int i = 0; i < count; i++) {
                ((BorderStyle2) nodes.elementAt(i)).draw(context);
            }
        } catch (Exception ignored) {
        }
    }
}
