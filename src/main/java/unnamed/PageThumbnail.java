/*
 * Holds one page's thumbnail as a bitmap 150 pixels high and draws it scaled, inside a shaded
 * rounded frame and, when highlighted, with a page-number label. After setProvider, renderPage
 * must run before setLeft, setTop or draw, because it creates the bitmap they read. setScale
 * belongs before setLeft and setTop, which use the scale to center the thumbnail on a point.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * <p> Page thumbnail </p>
 *
 */
public final class PageThumbnail {

    /** Instance counter
     */
    private static int instanceCount = 1;

    /** Bitmap
     */
    private Bitmap bitmap = null;

    private int left = 0;
    private int top = 0;
    private float scale = 0.5f;

    private static int textHeight = 0;
    private static TextPaint labelPaint = new TextPaint();

    private int id;

    /**
     * -1 marks that no page has been rendered yet.
     */
    private int pageNumber = -1;
    private boolean highlighted = false;
    private boolean visible = false;

    private PageProvider provider;

    private int bitmapWidth = 0;

    /** Constructor
     */
    public PageThumbnail() {
        this.id = instanceCount;
        instanceCount++;

        final BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
    }

    public final int getLeft() {
        return left;
    }

    public final void setScale(float scale) {
        this.scale = scale;

    }

    public final void setLeft(int left) {
        // Centers on left: a 100-pixel-wide bitmap at scale 0.5 with left 200 gives 175.
        this.left = (int) (left - this.bitmap.getWidth() * scale / 2f);
    }

    public final void renderPage(int pageIndex, boolean highlighted) {
        if (provider == null) {
            throw new RuntimeException("Please, define PageProvider before use it!");
        }
        // Redraws only when the page or the highlight changes, and reallocates the bitmap only
        // when the provider reports a new width; the height stays 150.
        if (this.pageNumber != pageIndex || this.highlighted != highlighted) {

            this.pageNumber = pageIndex;
            this.highlighted = highlighted;

            int bitmapNewWidth = provider.getPageWidth(pageIndex);
            if (bitmapNewWidth != this.bitmapWidth) {
                this.bitmap = Bitmap.createBitmap(bitmapNewWidth, 150, Bitmap.Config.RGB_565);
                this.bitmapWidth = bitmapNewWidth;
            }

            Canvas c = new Canvas(this.bitmap);
            // The background is cleared to yellow or white before the provider draws over it, and
            // the provider receives 150 as its second argument.
            if (highlighted) {
                this.bitmap.eraseColor(Color.YELLOW);
            } else {
                this.bitmap.eraseColor(Color.WHITE);
            }

            provider.drawPage(c, 150, pageIndex);
        }
    }


    /**
     * <p>
     * Draw the thumbnail
     * </p>
     *
     * @param canvas
     *            The canvas to draw on
     */
    public final void draw(final Canvas canvas) {
        // Initialization
        final Matrix matrix = new Matrix();
        // The matrix scales and then translates, the same mapping the canvas gets below for the
        // frame.
        matrix.setScale(this.scale, this.scale);
        matrix.postTranslate(this.left, this.top);
        final RectF rect = new RectF();
        final Paint paint = new Paint();

        if (!this.highlighted)
            paint.setColor(Color.argb(100, 10, 10, 10));
        else
            paint.setColor(Color.argb(100, 255, 102, 00));


        // The frame reaches 6 pixels past each bitmap edge in unscaled units, so at scale 0.5 it
        // shows as 3.
        rect.top = -6;
        rect.bottom = rect.top + this.bitmap.getHeight() + 12;
        rect.left = -6;
        rect.right = rect.left + this.bitmap.getWidth() + 12;

        canvas.save();
        canvas.translate(this.left, this.top);
        canvas.scale(this.scale, this.scale);

        canvas.drawRoundRect(rect, 2, 2, paint);

        canvas.restore();

        // Draw thumbnail
        canvas.drawBitmap(this.bitmap, matrix, null);

        if (highlighted) {
            //draw label
            int width = 0;

            // The label shows the page index plus one, and its width is the sum of the glyph
            // widths: index 9 measures the two glyphs of "10".
            float lengths[] = new float[(this.pageNumber+1+"").length()];
            this.labelPaint.getTextWidths(this.pageNumber + 1 + "", lengths);

            for (int i = 0; i < lengths.length; i++)
                width += lengths[i];

            paint.setColor(Color.argb(180, 255, 102, 00));
            rect.top = 0;
            // The label box is drawn unscaled at the thumbnail's corner, with 5 pixels of padding
            // on each side of the text and a height of textHeight + 2. The text baseline sits 2
            // above its bottom.
            rect.bottom = textHeight + 2;
            rect.left = 0;
            rect.right = width + 10;

            canvas.save();
            canvas.translate(this.left, this.top);

            canvas.drawRect(rect, paint);
            canvas.drawText((this.pageNumber + 1 + ""), 5, rect.bottom - 2, this.labelPaint);
            canvas.restore();

        }

    }

    public final void setProvider(PageProvider provider) {
        this.provider = provider;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    static {
        PageThumbnail.labelPaint.setColor(Color.WHITE);
        PageThumbnail.labelPaint.setTextSize(14);
        PageThumbnail.labelPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // ascent is negative, so descent minus ascent, each truncated to int, gives the full label
        // height.
        textHeight = (int) PageThumbnail.labelPaint.descent() - (int) PageThumbnail.labelPaint.ascent();
    }

    public final void setTop(int baseTop) {
        // Centers on baseTop: height 150 at scale 0.5 with baseTop 100 gives 62.5, which truncates
        // to 62.
        this.top = (int) (baseTop - this.bitmap.getHeight() * scale / 2f);
    }

    public final int getTop() {
        return this.top;
    }

}
