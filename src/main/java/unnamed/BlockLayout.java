/*
 * Defines what every block layout must do. layout is called first, at a width and zoom, and
 * returns the height. getHeight, getWidth, getRangeHeight, draw and computeExtent then report on
 * that last layout, and invalidate makes the next layout call rebuild it even at the same width
 * and zoom. The range methods take two cursor paths, so that a page can measure, draw or place
 * floating objects for just its share of a block; null stands for the block's own start or end.
 * height and rowCount hold the results of the last layout for subclasses.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The layout of one block of a document body: a paragraph, a table, a table row or cell, or a list
 * of blocks (a note, a header). A block is laid out at a width and zoom, then measured and drawn
 * whole or over the part between two cursor paths (a null start is the block's start, a null end
 * its end), as a page holds only part of a block. The page layouts keep one per block.
 */
public abstract class BlockLayout {

    /** The height at the last layout, in pixels. */
    protected float height;

    /** The rows at the last layout: the lines of a paragraph, the rows of a table. */
    protected int rowCount;

    /** The store id of the block laid out. */
    public int sharedId;

    /** How far right of the view's padding the reflow view draws the block, in pixels. */
    public int leftIndent;

    /**
     * Lays the block out at a width and zoom (nothing is done while neither changed nor the block
     * was invalidated) and returns its height.
     *
     * @param width    The width in pixels.
     * @param pageMode Whether the block is laid out for the page view (else for the reflow view).
     * @param zoom     The zoom.
     */
    public abstract float layout(int width, boolean pageMode, float zoom);

    /** The height of the whole block at the last layout. */
    public abstract float getHeight();

    /** The width of the block at the last layout. */
    public abstract int getWidth();

    /** The height of the part of the block between the cursor paths. */
    public abstract float getRangeHeight(CursorPath start, CursorPath end);

    /**
     * Draws the part of the block between the cursor paths with its top left corner at (x, y) and
     * returns the height drawn.
     */
    public abstract float draw(Canvas canvas, float x, float y, Paint paint, TextStyle3 style, CursorPath start, CursorPath end);

    /**
     * Adds the floating objects of the part of the block between the cursor paths to the stack,
     * at the stack's current origin, and returns the height of that part.
     */
    public abstract float computeExtent(PointStack points, CursorPath start, CursorPath end);

    /** Drops the layout, so the next layout call builds it again. */
    public abstract void invalidate();

    /** Draws the whole block with its top left corner at (x, y) and returns the height drawn. */
    public final float draw(Canvas canvas, float x, float y, Paint paint, TextStyle3 style) {
        // Passing null for both paths selects the whole block, so this draws exactly what the
        // range overload draws from start to end.
        return draw(canvas, x, y, paint, style, null, null);
    }
}
