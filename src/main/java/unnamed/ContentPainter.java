/*
 * A drawing context handed to display list elements. render sets the scale, offset, clip and
 * colour scheme, and elements then read the public fields while they draw. recycle frees the
 * bitmap once drawing is done.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Where display list elements draw themselves: a canvas (over a bitmap), the scale from device
 * units to the canvas (scaleNum / scaleDen) and offset, the part of the page to draw (clip, in
 * device units) and the colour scheme (night mode draws in one colour).
 */
public final class ContentPainter {
    public final Canvas canvas;
    public final Paint paint;
    public Bitmap bitmap;
    public PageRenderThread pageRenderThread;
    public int scaleNum = 1;
    public int scaleDen = 1;
    public int offsetX;
    public int offsetY;
    /**
     * Until render runs, the clip is effectively unbounded; using half of Integer.MAX_VALUE lets x
     * plus width be added without int overflow.
     */
    public Rect3 clip = new Rect3(0, 0, Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
    public ColorScheme fillSpec = new ColorScheme();
    /** Scratch matrix for elements while they draw. */
    public final Matrix matrix = new Matrix();

    public ContentPainter(Canvas canvas, Paint paint, Bitmap bitmap) {
        this.canvas = canvas;
        this.paint = paint;
        this.bitmap = bitmap;
    }

    public ContentPainter(Canvas canvas, Paint paint, Bitmap bitmap, PageRenderThread pageRenderThread) {
        this(canvas, paint, bitmap);
        this.pageRenderThread = pageRenderThread;
    }

    /**
     * Sets the scale (num / den), the offset and the part of the page in view; elements then draw
     * themselves with the colour scheme given.
     */
    public final void render(int num, int den, int offsetX, int offsetY, Rect3 clip, ColorScheme scheme) {
        // The clip below is multiplied by den and divided by num (at least 1). For example, with
        // num 2 and den 1, a clip at x 100 with width 50 becomes x 50 with width 26; the +1 covers
        // the fraction lost to rounding down.
        this.scaleNum = num;
        // A zero or negative denominator becomes 1, so later divisions by scaleDen cannot divide
        // by zero.
        this.scaleDen = den > 0 ? den : 1;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // the clip is in canvas pixels; elements test their device bounds against it
        this.clip = new Rect3(clip.x * this.scaleDen / Math.max(1, num), clip.y * this.scaleDen / Math.max(1, num),
                clip.width * this.scaleDen / Math.max(1, num) + 1, clip.height * this.scaleDen / Math.max(1, num) + 1);
        // A null scheme is replaced by a fresh default ColorScheme, so fillSpec is not null after
        // render.
        this.fillSpec = scheme != null ? scheme : new ColorScheme();
    }

    public final void recycle() {
        if (bitmap != null) {
            // Setting the field to null after recycling makes a second call do nothing.
            bitmap.recycle();
            bitmap = null;
        }
    }
}
